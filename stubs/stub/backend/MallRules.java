// Part of the backend stand-in (stub.backend.Backend): the pharmacy mall (t_mc_store_*), the platform shop (t_shop_order_api, t_refund_api) and coupons.
package stub.backend;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Backend.dbl;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.num;
import static stub.backend.Backend.ok;
import static stub.backend.Backend.str;

/**
 * Answers that are computed or change state: the mall cart (lines carry the goods' name, price and
 * shop), order amounts, orders per shop (state UN_PAY, UN_SEND, SEND, UN_COMMENT, COMPLETE or
 * CANCEL), reviews; the shop's cart and orders (orderStatus -1 cancelled, 0 unpaid, 1 paid,
 * 2 shipped, 4 refund) and refunds; taking a coupon. Payment requests are answered, but an order
 * is paid only through {@link #pay}, which stands for the payment service's notice.
 */
public final class MallRules {
    static final String GOODS = "t_mc_store_goods_api";
    static final String CAR = "t_mc_store_goods_car_item_api";
    static final String ORDERS = "t_mc_store_goods_order_api";
    static final String COMMENTS = "t_mc_store_comment_api";
    static final String APTITUDES = "t_mc_store_aptitude_api";
    static final String PRODUCTS = "t_product_api";
    static final String SHOP_ORDERS = "t_shop_order_api";
    static final String SHOP_CAR = "t_shop_car";
    static final String REFUNDS = "t_refund_api";
    static final String COUPONS = "t_coupon_api";
    static final String USER_COUPONS = "t_user_coupon_api";

    private MallRules() {
    }

    /** The payment service's notice: the order (mall or shop) with this number is paid. */
    public static synchronized void pay(Backend b, String orderNo) {
        advance(b, orderNo, "UN_SEND", 1, "payTime");
    }

    /** The platform's review of the clinic's store qualification: 1 certified, -1 refused. */
    public static void review(Backend b, long orgId, int shopStatus) {
        synchronized (b) {
            Map<String, Object> a = one(b, APTITUDES, "orgId", String.valueOf(orgId));
            if (a != null) {
                a.put("shopStatus", shopStatus);
            }
        }
    }

    /** The seller ships the order (mall or shop) with this number. */
    public static void ship(Backend b, String orderNo) {
        advance(b, orderNo, "SEND", 2, "deliveTime");
    }

    /** Moves the mall order with this number to state, the shop order to shopStatus, and stamps timeField. */
    private static void advance(Backend b, String orderNo, String state, int shopStatus, String timeField) {
        synchronized (b) {
            Map<String, Object> o = one(b, ORDERS, "orderNo", orderNo);
            if (o != null) {
                o.put("compositiveState", state);
                o.put(timeField, Backend.now());
            }
            Map<String, Object> s = one(b, SHOP_ORDERS, "orderNo", orderNo);
            if (s != null) {
                shopState(b, s, shopStatus);
                s.put(timeField, Backend.now());
            }
        }
    }

    /** The rule for this request, or null to let the generic routing answer. */
    static Map<String, Object> route(Backend b, String resource, String action, Map<String, Object> f, Map<String, Object> user) {
        if (user == null) {
            return null;
        }
        switch (resource + "/" + action) {
            case GOODS + "/valid_purchase_goods": return ok(certified(b, user)
                    ? result(0, "success", null) : result(-1, "status:0,请先完成药店资质认证", null));
            case APTITUDES + "/load_by_id_all": return ok(aptitude(b, user));
            case APTITUDES + "/save_or_update": return saveAptitude(b, f, user);
            case CAR + "/add_car": return addToCar(b, f, user);
            case CAR + "/change_count": return b.update(CAR, num(f.get("id")), "skuCount", (int) num(f.get("count")));
            case CAR + "/del_car":
                for (String id : str(f.get("ids")).split(",")) {
                    b.all(CAR).remove(b.byId(CAR, num(id)));
                }
                return ok("true");
            case ORDERS + "/check_goods": return checkGoods(b, f);
            case ORDERS + "/get_generate_order_data":
            case ORDERS + "/get_generate_order_data2": return ok(generate(b, f, user));
            case ORDERS + "/submit_order": return submit(b, f, user);
            case ORDERS + "/create_order_pay":
            case SHOP_ORDERS + "/create_order_pay": return payRequest(b, f);
            case ORDERS + "/cancel_order": return state(b, str(f.get("orderNo")), "UN_PAY", "CANCEL", "closeTime");
            case ORDERS + "/deliver": return state(b, str(f.get("orderNo")), "SEND", "UN_COMMENT", "receiveTime");
            case ORDERS + "/evaluate": return evaluate(b, f, user);
            case COMMENTS + "/save_or_update": return comment(b, f, user);
            case SHOP_ORDERS + "/get_shop_car": return ok(shopCar(b, user));
            case SHOP_ORDERS + "/submit_order": return shopSubmit(b, f, user);
            case SHOP_ORDERS + "/get_shop_postage": return ok("[{\"1\":0.0}]");
            case SHOP_ORDERS + "/cancel_order": return shopState(b, b.byId(SHOP_ORDERS, num(f.get("id"))), -1);
            case SHOP_ORDERS + "/load_by_entity": return ok(shopOrders(b, f, user));
            // the shop order's receipt: a shipped order (2) is complete (3)
            case "t_deliver_api/confirm_receipt": {
                Map<String, Object> s = one(b, SHOP_ORDERS, "orderNo", str(f.get("orderNo")));
                return s != null && num(s.get("orderStatus")) == 2 ? shopState(b, s, 3) : ok("false");
            }
            case REFUNDS + "/compute_refund": return ok(computeRefund(b, f));
            case REFUNDS + "/submit_refund": return refund(b, f, user);
            case REFUNDS + "/load_by_order_detail_id_newest": return ok(latestRefund(b, num(f.get("orderDetailId"))));
            case REFUNDS + "/deliver_refund": return b.update(REFUNDS, num(f.get("trefundId")), "status", 2);
            case USER_COUPONS + "/receive_coupon": return takeCoupon(b, num(f.get("couponId")), user);
            case COUPONS + "/get_pending_list": return ok(pendingCoupons(b, f, user));
            case USER_COUPONS + "/get_maximum_user_coupons": return ok(usableCoupons(b, dbl(f.get("orderAmount")), user));
            // the free zone's free-shipping chances: the caller's chance records
            case "t_mc_store_activity_api/get_zero_purchase_count":
                return ok(String.valueOf(b.matching("zero_purchase_chances", "userId", str(user.get("id"))).size()));
            default: return null;
        }
    }

    // ---- mall ----

    /** The clinic's store qualification (null until it applies). */
    private static Map<String, Object> aptitude(Backend b, Map<String, Object> user) {
        return one(b, APTITUDES, "orgId", str(user.get("orgId")));
    }

    /** Buying needs a certified store qualification (shopStatus 1; 2 is under review, -1 refused). */
    private static boolean certified(Backend b, Map<String, Object> user) {
        Map<String, Object> a = aptitude(b, user);
        return a != null && num(a.get("shopStatus")) == 1;
    }

    /** An application or a change goes (back) under review. */
    private static Map<String, Object> saveAptitude(Backend b, Map<String, Object> f, Map<String, Object> user) {
        Map<String, Object> a = aptitude(b, user);
        Map<String, Object> rec = new LinkedHashMap<>(f);
        rec.put("id", a == null ? 0 : a.get("id"));
        rec.put("orgId", user.get("orgId"));
        rec.put("userId", user.get("id"));
        rec.put("shopStatus", 2);
        b.put(APTITUDES, rec);
        return ok("true");
    }

    private static Map<String, Object> addToCar(Backend b, Map<String, Object> f, Map<String, Object> user) {
        long skuId = num(f.get("skuId"));
        Map<String, Object> goods = goodsOfSku(b, skuId);
        if (goods == null) {
            return ok(result(-1, "商品不存在", null));
        }
        for (Map<String, Object> line : b.all(CAR)) {
            if (num(line.get("userId")) == num(user.get("id")) && num(line.get("skuId")) == skuId) {
                line.put("skuCount", num(line.get("skuCount")) + num(f.get("skuCount")));
                return ok(result(200, "success", null));
            }
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("userId", user.get("id"));
        line.put("orgId", user.get("orgId"));
        line.put("skuId", skuId);
        line.put("skuCount", num(f.get("skuCount")));
        line.put("goodsId", goods.get("id"));
        line.put("goodsName", goods.get("goodsName"));
        line.put("goodsCover", goods.get("cover"));
        line.put("medicineSpec", goods.get("medicineSpec"));
        line.put("skuPrice", skuPrice(goods, skuId));
        line.put("skuStock", goods.get("stock"));
        line.put("shopOrgId", shop(goods).get("orgId"));
        line.put("shopName", shop(goods).get("shopName"));
        b.put(CAR, line);
        return ok(result(200, "success", null));
    }

    /** resultCode 1 lets the order go on; a running seckill of the first goods comes with it. */
    private static Map<String, Object> checkGoods(Backend b, Map<String, Object> f) {
        Map<String, Object> r = result(1, "success", null);
        for (Map<String, Object> order : maps(f.get("orders"))) {
            for (Map<String, Object> d : maps(order.get("details"))) {
                Map<String, Object> goods = goodsOfSku(b, num(d.get("skuId")));
                if (goods == null) {
                    return ok(result(0, "商品不存在", null));
                }
                Map<String, Object> seckill = seckill(goods);
                if (seckill != null && !r.containsKey("activity")) {
                    r.put("activity", seckill);
                }
            }
        }
        return ok(r);
    }

    /** One order per shop: its goods lines, the amount (the seckill price for a seckill order), no freight or deductions. */
    private static Map<String, Object> generate(Backend b, Map<String, Object> f, Map<String, Object> user) {
        boolean seckillOrder = "SECKILL".equals(str(f.get("orderType")));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : maps(f.get("orders"))) {
            List<Map<String, Object>> lines = new ArrayList<>();
            BigDecimal amount = BigDecimal.ZERO;
            Map<String, Object> shop = null;
            for (Map<String, Object> d : maps(order.get("details"))) {
                long skuId = num(d.get("skuId"));
                Map<String, Object> goods = goodsOfSku(b, skuId);
                if (goods == null) {
                    continue;
                }
                shop = shop(goods);
                Map<String, Object> seckill = seckillOrder ? seckill(goods) : null;
                double price = seckill != null ? ((Number) seckill.get("seckillPrice")).doubleValue() : skuPrice(goods, skuId);
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("goodsId", goods.get("id"));
                line.put("goodsName", goods.get("goodsName"));
                line.put("goodsCover", goods.get("cover"));
                line.put("skuId", skuId);
                line.put("num", num(d.get("skuCount")));
                line.put("purchasePrice", price);
                line.put("activityId", seckill == null ? null : seckill.get("id"));
                line.put("activityList", goods.get("activityList") instanceof List ? goods.get("activityList") : new ArrayList<>());
                line.put("giftDetailOrders", new ArrayList<>());
                line.put("activityDeduction", 0);
                line.put("couponDeduction", 0);
                lines.add(line);
                amount = amount.add(BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(num(d.get("skuCount")))));
            }
            double total = amount.setScale(2, RoundingMode.HALF_UP).doubleValue();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("shopOrgId", order.get("shopOrgId"));
            o.put("shop", shop);
            o.put("message", order.get("message"));
            o.put("detailOrders", lines);
            o.put("orderAmount", total);
            o.put("freightAmount", 0);
            o.put("couponDeduction", 0);
            o.put("platformCouponDeduction", 0);
            o.put("activityDeduction", 0);
            o.put("payableAmount", total);
            orders.add(o);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orders", orders);
        List<Map<String, Object>> aptitudes = b.find("t_mc_store_aptitude_api", new LinkedHashMap<>(), num(user.get("orgId")));
        r.put("aptitude", aptitudes.isEmpty() ? null : aptitudes.get(0));
        return r;
    }

    /** Makes an unpaid order per shop from the amounts above and takes its lines off the cart. */
    private static Map<String, Object> submit(Backend b, Map<String, Object> f, Map<String, Object> user) {
        Map<String, Object> data = generate(b, f, user);
        Map<String, Object> receiver = f.get("aptitude") instanceof Map ? (Map<String, Object>) f.get("aptitude") : new LinkedHashMap<>();
        List<String> numbers = new ArrayList<>();
        for (Map<String, Object> o : maps(data.get("orders"))) {
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("orderNo", orderNo(b, "M"));
            rec.put("userId", user.get("id"));
            rec.put("orgId", user.get("orgId"));
            rec.put("orderType", f.get("orderType"));
            rec.put("compositiveState", "UN_PAY");
            rec.put("shopOrgId", o.get("shopOrgId"));
            rec.put("shopName", o.get("shop") == null ? "" : ((Map<?, ?>) o.get("shop")).get("shopName"));
            rec.put("message", o.get("message"));
            List<Map<String, Object>> lines = maps(o.get("detailOrders"));
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).put("id", ++detailCount);
                lines.get(i).put("comment", false);
            }
            rec.put("detailOrders", lines);
            rec.put("orderAmount", o.get("orderAmount"));
            rec.put("totalAmount", o.get("payableAmount"));
            rec.put("freightAmount", 0);
            rec.put("receiver", receiver.get("receiver"));
            rec.put("receiverPhone", receiver.get("receiverPhone"));
            rec.put("receiverFullAddress", receiver.get("receiverFullAddress"));
            rec.put("createTime", Backend.now());
            b.put(ORDERS, rec);
            numbers.add(str(rec.get("orderNo")));
        }
        if (numbers.isEmpty()) {
            return ok(result(-1, "订单没有商品", null));
        }
        for (Object id : f.get("carId") instanceof List ? (List<?>) f.get("carId") : new ArrayList<>()) {
            b.all(CAR).remove(b.byId(CAR, num(id)));
        }
        return ok(result(200, "success", String.join(",", numbers)));
    }

    /**
     * A WeChat prepay for the order; the order stays unpaid until the payment service's notice. An
     * order the notice has already paid answers code 1 (paid), with no prepay.
     */
    private static Map<String, Object> payRequest(Backend b, Map<String, Object> f) {
        String no = str(f.get("orderNo"));
        Map<String, Object> order = one(b, ORDERS, "orderNo", no);
        Map<String, Object> shopOrder = one(b, SHOP_ORDERS, "orderNo", no);
        if (order == null && shopOrder == null) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", -1);
            r.put("message", "订单不存在");
            return ok(r);
        }
        if (order != null ? str(order.get("payTime")).length() > 0 : num(shopOrder.get("orderStatus")) > 0) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("code", 1);
            r.put("message", "订单已支付");
            return ok(r);
        }
        Map<String, Object> prepay = new LinkedHashMap<>();
        // appid, partnerid and sign are fixed strings here, and prepayid is only the order number
        // with a prefix, so no prepay exists at WeChat Pay. In a real WeChat Pay app payment, the
        // prepayid comes from WeChat Pay's order API and the sign is a signature computed over the
        // other fields.
        prepay.put("appid", "wx-stand-in");
        prepay.put("partnerid", "stand-in");
        prepay.put("prepayid", "prepay-" + no);
        prepay.put("noncestr", Long.toHexString(System.nanoTime()));
        prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        prepay.put("package", "Sign=WXPay");
        prepay.put("sign", "stand-in");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", 200);
        r.put("message", "success");
        r.put("data", JSON.toJSONString(prepay));
        return ok(r);
    }

    private static Map<String, Object> state(Backend b, String orderNo, String from, String to, String timeField) {
        Map<String, Object> o = one(b, ORDERS, "orderNo", orderNo);
        if (o == null) {
            return fail(-1, "订单不存在");
        }
        if (!from.equals(str(o.get("compositiveState")))) {
            return ok("false");
        }
        o.put("compositiveState", to);
        o.put(timeField, Backend.now());
        return ok("true");
    }

    /** Review of a received order's goods; when every line is reviewed the order is complete. */
    private static Map<String, Object> evaluate(Backend b, Map<String, Object> f, Map<String, Object> user) {
        String key = str(f.get("detailOrderId"));
        for (Map<String, Object> o : b.all(ORDERS)) {
            if (!"UN_COMMENT".equals(str(o.get("compositiveState")))) {
                continue;
            }
            boolean found = false;
            for (Map<String, Object> line : maps(o.get("detailOrders"))) {
                if ((key.equals(str(line.get("id"))) || key.equals(str(o.get("orderNo"))))
                        && (f.get("goodsId") == null || num(f.get("goodsId")) == num(line.get("goodsId")))) {
                    line.put("comment", true);
                    found = true;
                }
            }
            if (found) {
                if (maps(o.get("detailOrders")).stream().allMatch(l -> Boolean.TRUE.equals(l.get("comment")))) {
                    o.put("compositiveState", "COMPLETE");
                }
                Map<String, Object> c = new LinkedHashMap<>(f);
                c.put("orderNo", o.get("orderNo"));
                return comment(b, c, user);
            }
        }
        return ok("false");
    }

    /** A like (likes 1/0 on an id) or a new comment or reply on goods. */
    private static Map<String, Object> comment(Backend b, Map<String, Object> f, Map<String, Object> user) {
        if (f.get("likes") != null && num(f.get("id")) > 0) {
            Map<String, Object> c = b.byId(COMMENTS, num(f.get("id")));
            if (c == null) {
                return ok("false");
            }
            boolean like = num(f.get("likes")) == 1;
            c.put("likes", Math.max(0, num(c.get("likes")) + (like ? 1 : -1)));
            c.put("like", like);
            return ok("true");
        }
        Map<String, Object> c = new LinkedHashMap<>(f);
        c.remove("id");
        c.put("userId", user.get("id"));
        c.put("userName", user.get("userName"));
        c.put("userPortrait", str(user.get("userPortrait")));
        c.put("images", str(f.get("images")));
        c.put("comments", new ArrayList<>());
        c.put("like", false);
        c.put("likes", 0);
        c.put("createTime", Backend.now());
        b.put(COMMENTS, c);
        return ok("true");
    }

    // ---- shop ----

    private static Map<String, Object> shopCar(Backend b, Map<String, Object> user) {
        Map<String, Object> car = one(b, SHOP_CAR, "userId", str(user.get("id")));
        if (car == null) {
            car = new LinkedHashMap<>();
            car.put("userId", user.get("id"));
            car.put("orderStatus", -1);
            car.put("torderDetails", new ArrayList<>());
            car = b.put(SHOP_CAR, car);
        }
        return car;
    }

    /** orderStatus -1 keeps the cart; 0 makes an unpaid order of the lines and takes them off the cart. */
    private static Map<String, Object> shopSubmit(Backend b, Map<String, Object> f, Map<String, Object> user) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "0");
        List<Map<String, Object>> lines = maps(f.get("torderDetails"));
        for (Map<String, Object> line : lines) {
            withProduct(b, line);
        }
        if (num(f.get("orderStatus")) != 0) {
            Map<String, Object> car = shopCar(b, user);
            for (Map<String, Object> line : lines) {
                if (num(line.get("id")) <= 0) {
                    line.put("id", ++detailCount);
                }
            }
            car.put("torderDetails", lines);
            r.put("orderNo", "");
            return ok(r);
        }
        if (lines.isEmpty()) {
            return fail(-1, "订单没有商品");
        }
        Map<String, Object> order = new LinkedHashMap<>(f);
        String no = orderNo(b, "S");
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> line = lines.get(i);
            line.put("id", ++detailCount);
            line.put("orderNo", no);
            line.put("refundStatus", 0);
            total = total.add(BigDecimal.valueOf(dbl(line.get("skuPrice"))).multiply(BigDecimal.valueOf(num(line.get("skuNum")))));
        }
        total = total.add(BigDecimal.valueOf(dbl(f.get("postage")))).setScale(2, RoundingMode.HALF_UP);
        order.remove("id");
        order.put("orderNo", no);
        order.put("userId", user.get("id"));
        order.put("orgId", user.get("orgId"));
        shopState(b, order, 0);
        order.put("refundStatus", 0);
        order.put("totalMoney", total.doubleValue());
        order.put("payMoney", total.doubleValue());
        order.put("torderDetails", lines);
        order.put("createTime", Backend.now());
        b.put(SHOP_ORDERS, order);
        Map<String, Object> car = shopCar(b, user);
        List<Map<String, Object>> left = new ArrayList<>();
        for (Map<String, Object> c : maps(car.get("torderDetails"))) {
            if (lines.stream().noneMatch(l -> num(l.get("skuId")) == num(c.get("skuId")))) {
                left.add(c);
            }
        }
        car.put("torderDetails", left);
        r.put("orderNo", no);
        return ok(r);
    }

    private static final String[] SHOP_STATES = {"已取消", "待付款", "待发货", "已发货", "已完成", "退款"};

    /** Sets a shop order's orderStatus (-1 cancelled .. 4 refund) and the text the list shows for it. */
    private static Map<String, Object> shopState(Backend b, Map<String, Object> order, int status) {
        if (order == null) {
            return fail(-1, "订单不存在");
        }
        order.put("orderStatus", status);
        order.put("orderStatusStr", SHOP_STATES[status + 1]);
        return ok("true");
    }

    /** A shop cart or order line completed from its product and sku: names, picture, stock, quota. */
    private static void withProduct(Backend b, Map<String, Object> line) {
        Map<String, Object> p = b.byId(PRODUCTS, num(line.get("productId")));
        if (p == null) {
            return;
        }
        line.putIfAbsent("productName", p.get("productName"));
        line.putIfAbsent("picList", p.get("picList"));
        line.put("skuStock", p.get("stock"));
        line.put("quotaCount", p.get("quotaCount"));
        for (Map<String, Object> sku : maps(p.get("tproductSkuList"))) {
            if (num(sku.get("id")) == num(line.get("skuId"))) {
                line.putIfAbsent("skuName", sku.get("skuName"));
                line.putIfAbsent("payIntegral", sku.get("payIntegral"));
            }
        }
    }

    /** The clinic's shop orders, newest first, without those of notOrderStatus (cancelled) or deleted ones. */
    private static Map<String, Object> shopOrders(Backend b, Map<String, Object> f, Map<String, Object> user) {
        Map<String, Object> filter = new LinkedHashMap<>(f);
        Object not = filter.remove("notOrderStatus");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> o : b.find(SHOP_ORDERS, filter, num(user.get("orgId")))) {
            if (not == null || num(o.get("orderStatus")) != num(not)) {
                all.add(0, o);
            }
        }
        int pageSize = (int) Math.max(1, num(f.getOrDefault("pageSize", 10)));
        int pageNum = Backend.lastPageAtMost(num(f.get("pageNum")), all.size(), pageSize);
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        page.put("total", all.size());
        return page;
    }

    private static Map<String, Object> computeRefund(Backend b, Map<String, Object> f) {
        Map<String, Object> r = new LinkedHashMap<>();
        Map<String, Object> order = one(b, SHOP_ORDERS, "orderNo", str(f.get("orderNo")));
        if (order == null || num(order.get("orderStatus")) < 1) {
            r.put("code", 0);
            r.put("msg", "订单未付款，不能退款");
            return r;
        }
        BigDecimal money = BigDecimal.ZERO;
        for (Map<String, Object> d : maps(f.get("trefundDetails"))) {
            for (Map<String, Object> line : maps(order.get("torderDetails"))) {
                if (num(line.get("id")) == num(d.get("orderDetailId"))) {
                    money = money.add(BigDecimal.valueOf(dbl(line.get("skuPrice"))).multiply(BigDecimal.valueOf(num(d.get("refundCount")))));
                }
            }
        }
        if (maps(f.get("trefundDetails")).isEmpty()) {
            money = BigDecimal.valueOf(dbl(order.get("payMoney")));
        }
        r.put("code", 1);
        r.put("refundActualMoney", money.setScale(2, RoundingMode.HALF_UP).doubleValue());
        return r;
    }

    /** A refund request: its lines (or the whole order) wait for the seller; the order moves to the refund tab. */
    private static Map<String, Object> refund(Backend b, Map<String, Object> f, Map<String, Object> user) {
        Map<String, Object> order = one(b, SHOP_ORDERS, "orderNo", str(f.get("orderNo")));
        if (order == null || num(order.get("orderStatus")) < 1) {
            return fail(-1, "订单未付款，不能退款");
        }
        Map<String, Object> rec = new LinkedHashMap<>(f);
        rec.put("userId", user.get("id"));
        rec.put("orgId", user.get("orgId"));
        rec.put("status", 1);
        rec.put("createTime", Backend.now());
        rec = b.put(REFUNDS, rec);
        List<Map<String, Object>> details = maps(f.get("trefundDetails"));
        for (Map<String, Object> line : maps(order.get("torderDetails"))) {
            if (details.isEmpty() || details.stream().anyMatch(d -> num(d.get("orderDetailId")) == num(line.get("id")))) {
                line.put("refundStatus", 1);
                line.put("refundId", rec.get("id"));
            }
        }
        order.put("refundStatus", 1);
        order.put("refundType", f.get("refundType"));
        order.put("refundMoney", f.get("refundAmount"));
        order.put("refundActualMoney", f.get("refundActualMoney"));
        shopState(b, order, 4);
        return ok("true");
    }

    private static Map<String, Object> latestRefund(Backend b, long orderDetailId) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("status", 0);
        for (Map<String, Object> r : b.all(REFUNDS)) {
            for (Map<String, Object> d : maps(r.get("trefundDetails"))) {
                if (num(d.get("orderDetailId")) == orderDetailId) {
                    status.put("status", r.get("status"));
                    status.put("id", r.get("id"));
                }
            }
        }
        return status;
    }

    // ---- coupons ----

    private static Map<String, Object> takeCoupon(Backend b, long couponId, Map<String, Object> user) {
        Map<String, Object> coupon = b.byId(COUPONS, couponId);
        if (coupon == null) {
            return fail(-1, "优惠券不存在");
        }
        if (num(coupon.get("overAmount")) <= 0) {
            return fail(-1, "优惠券已领完");
        }
        for (Map<String, Object> c : b.all(USER_COUPONS)) {
            if (num(c.get("userId")) == num(user.get("id")) && num(c.get("couponId")) == couponId) {
                return fail(-1, "您已领取过该优惠券");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("userId", user.get("id"));
        c.put("orgId", user.get("orgId"));
        c.put("userName", user.get("userName"));
        c.put("couponId", couponId);
        c.put("receiveType", 1);
        c.put("status", 1);
        c.put("receiveTime", Backend.now());
        c.put("tcoupon", new LinkedHashMap<>(coupon));
        b.put(USER_COUPONS, c);
        coupon.put("overAmount", num(coupon.get("overAmount")) - 1);
        return ok("true");
    }

    /** The coupons on offer (one page), each saying whether this user already took it. */
    private static Map<String, Object> pendingCoupons(Backend b, Map<String, Object> f, Map<String, Object> user) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : b.find(COUPONS, f, 0)) {
            Map<String, Object> copy = new LinkedHashMap<>(c);
            boolean taken = b.all(USER_COUPONS).stream().anyMatch(u -> num(u.get("userId")) == num(user.get("id"))
                    && num(u.get("couponId")) == num(c.get("id")));
            copy.put("isHasReceive", taken ? 1 : 0);
            copy.put("isReceiveOver", taken ? 1 : 0);
            all.add(copy);
        }
        int pageSize = (int) Math.max(1, num(f.get("pageSize")));
        int pageNum = Backend.lastPageAtMost(num(f.get("pageNum")), all.size(), pageSize);
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        page.put("total", all.size());
        return page;
    }

    /**
     * The caller's unused coupons that an order of this amount may take (its lowest consumption reached, not
     * expired), the largest first and as the default.
     */
    private static Map<String, Object> usableCoupons(Backend b, double orderAmount, Map<String, Object> user) {
        String today = Backend.today();
        List<Map<String, Object>> usable = new ArrayList<>();
        for (Map<String, Object> c : b.all(USER_COUPONS)) {
            Map<String, Object> coupon = (Map<String, Object>) c.get("tcoupon");
            if (num(c.get("userId")) == num(user.get("id")) && num(c.get("status")) == 1 && coupon != null
                    && dbl(coupon.get("lowestConsumption")) <= orderAmount
                    && (coupon.get("validEndTime") == null || str(coupon.get("validEndTime")).compareTo(today) >= 0)) {
                usable.add(c);
            }
        }
        usable.sort((x, y) -> Double.compare(dbl(((Map<String, Object>) y.get("tcoupon")).get("amount")),
                dbl(((Map<String, Object>) x.get("tcoupon")).get("amount"))));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("size", usable.size());
        info.put("tuserCoupons", usable);
        info.put("default", usable.isEmpty() ? null : usable.get(0));
        return info;
    }

    // ---- helpers ----

    private static Map<String, Object> goodsOfSku(Backend b, long skuId) {
        for (Map<String, Object> g : b.all(GOODS)) {
            for (Map<String, Object> sku : maps(g.get("skuList"))) {
                if (num(sku.get("id")) == skuId) {
                    return g;
                }
            }
        }
        return null;
    }

    private static double skuPrice(Map<String, Object> goods, long skuId) {
        for (Map<String, Object> sku : maps(goods.get("skuList"))) {
            if (num(sku.get("id")) == skuId) {
                return dbl(sku.get("price"));
            }
        }
        return 0;
    }

    private static Map<String, Object> shop(Map<String, Object> goods) {
        return goods.get("shop") instanceof Map ? (Map<String, Object>) goods.get("shop") : new LinkedHashMap<>();
    }

    /** The goods' seckill activity running now (dates "yyyy-MM-dd HH:mm:ss"), or null. */
    private static Map<String, Object> seckill(Map<String, Object> goods) {
        String now = Backend.now();
        for (Map<String, Object> a : maps(goods.get("activityList"))) {
            if ("SECKILL".equals(str(a.get("atype"))) && str(a.get("beginDate")).compareTo(now) <= 0
                    && now.compareTo(str(a.get("endDate"))) < 0) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> one(Backend b, String resource, String field, String value) {
        List<Map<String, Object>> found = b.matching(resource, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Map<String, Object> result(int code, String message, String data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", code);
        r.put("message", message);
        r.put("msg", message);
        r.put("resultData", data);
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (o instanceof List) {
            for (Object e : (List<?>) o) {
                if (e instanceof Map) {
                    list.add((Map<String, Object>) e);
                }
            }
        }
        return list;
    }

    private static int orderCount;
    private static int detailCount;

    private static synchronized String orderNo(Backend b, String prefix) {
        return prefix + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%02d", ++orderCount % 100);
    }
}
