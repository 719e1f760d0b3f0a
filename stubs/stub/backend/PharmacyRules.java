// Part of the backend stand-in: the pharmacy, stock, staff and purchasing rules a real clinic server applies.
package stub.backend;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Backend.dbl;
import static stub.backend.Backend.fail;
import static stub.backend.Backend.mapOf;
import static stub.backend.Backend.num;
import static stub.backend.Backend.ok;
import static stub.backend.Backend.page;
import static stub.backend.Backend.str;

/**
 * Clinic medicines are records of medicine_clinic_api (stock, prices, shelf numbers per clinic);
 * the platform's standard library is platform_medicine and a supplier's catalogue commodity_api.
 * Stock moves only here: stock-in raises it, revoking a stock-in lowers it again, a stock-take
 * sets it. Purchase orders stay unpaid (orderStatus 0) until a test marks them paid, as no
 * payment service is reachable.
 */
final class PharmacyRules {
    static final String MEDICINES = "medicine_clinic_api";
    static final String PLATFORM = "platform_medicine";
    static final String COMMODITIES = "commodity_api";
    static final String HISTORY = "t_stock_history_api";
    static final String HISTORY_DETAILS = "t_stock_detail_api";
    static final String ORDERS = "t_purchase_order_api";
    static final String ORDER_DETAILS = "t_purchase_order_details_api";
    static final String DELIVERIES = "t_deliver_goods_log_api";
    static final String DELIVERY_DETAILS = "t_deliver_goods_details_api";
    static final String REFUNDS = "t_supplier_refund_order_api";
    static final String REFUND_DETAILS = "t_supplier_refund_order_detail_api";
    static final String SHARED_ORDERS = "t_shared_pharmacy_order_api";
    static final String SHARED_DETAILS = "t_shared_pharmacy_order_detail_api";

    private PharmacyRules() {
    }

    /** The answer for a path these rules own, or null to let the generic record handling answer. */
    static Map<String, Object> answer(Backend b, String key, Map<String, Object> f, Map<String, Object> user) {
        long org = user == null ? 0 : num(user.get("orgId"));
        switch (key) {
            case "medicine_clinic_api/page":
                // the pharmacy asked for (a clinic's shared pharmacy when it writes from there), else the caller's
                return ok(page(search(b, MEDICINES, f, num(f.get("orgId")) > 0 ? num(f.get("orgId")) : org), f));
            case "medicine_clinic_api/get_platform_medicine":
                return ok(page(search(b, PLATFORM, f, 0), f));
            case "commodity_api/get_list_and_clinic_stock": {
                List<Map<String, Object>> found = search(b, COMMODITIES, f, 0);
                for (Map<String, Object> c : found) {
                    c.putIfAbsent("commodityId", String.valueOf(c.get("id")));
                    // its price to this clinic, at which an order of it is charged
                    c.putIfAbsent("tcommodityPrice", mapOf("sellPrice", c.get("retailPrice")));
                }
                return ok(page(found, f));
            }
            case "t_clinic_medicine_type_rel_api/load_medicine_type": {
                // the clinic's prescription types: the kinds of medicine its pharmacy holds
                List<Map<String, Object>> types = new ArrayList<>();
                List<Object> names = new ArrayList<>();
                for (Map<String, Object> m : b.find(MEDICINES, new LinkedHashMap<>(), org)) {
                    if (m.get("typeName") != null && !names.contains(m.get("typeName"))) {
                        names.add(m.get("typeName"));
                        types.add(mapOf("fullName", m.get("typeName")));
                    }
                }
                return ok(types);
            }
            case "medicine_clinic_api/getByBarCode":
                return ok(b.find(PLATFORM, mapOf("barCode", f.get("barCode")), 0));
            case "medicine_clinic_api/add_platform_medicine": {
                List<Map<String, Object>> added = new ArrayList<>();
                for (Object o : list(f)) {
                    Map<String, Object> m = new LinkedHashMap<>(JSON.parseObject(JSON.toJSONString(o)));
                    m.putIfAbsent("typeName", f.get("typeName"));
                    added.add(addMedicine(b, org, m));
                }
                return ok(added);
            }
            case "medicine_clinic_api/import_platform_medicine": {
                List<?> chosen = (List<?>) f.get("platMedicineList");
                if ((chosen == null || chosen.isEmpty()) && f.get("medicine") instanceof Map) {
                    Map<String, Object> filter = new LinkedHashMap<>((Map<String, Object>) f.get("medicine"));
                    chosen = search(b, PLATFORM, filter, 0);
                }
                for (Object o : chosen == null ? new ArrayList<>() : chosen) {
                    Map<String, Object> m = new LinkedHashMap<>(JSON.parseObject(JSON.toJSONString(o)));
                    Map<String, Object> platform = b.byId(PLATFORM, num(m.get("id")));
                    if (platform != null) {
                        platform.forEach(m::putIfAbsent); // the catalogue's fields the app does not send (pack prices)
                    }
                    addMedicine(b, org, m);
                }
                return ok(String.valueOf(b.put("t_import_medicine_task_api", mapOf("status", 1)).get("id")));
            }
            case "medicine_clinic_api/update_price": {
                double scale = Double.parseDouble(str(f.get("scale")));
                for (Object id : (List<?>) f.get("stringList")) {
                    Map<String, Object> m = b.byId(MEDICINES, num(id));
                    m.put("retailPrice", Math.round(dbl(m.get("purchasePrice")) * scale * 100) / 100.0);
                }
                return ok("true");
            }
            case "medicine_clinic_api/batch_update_medicine":
                for (Object o : (List<?>) f.get("stringList")) {
                    Map<String, Object> change = JSON.parseObject(JSON.toJSONString(o));
                    Map<String, Object> m = b.byId(MEDICINES, num(change.get("id")));
                    for (String k : new String[]{"stock", "retailPrice", "locationNumber"}) {
                        if (change.get(k) != null) {
                            m.put(k, change.get(k));
                        }
                    }
                }
                return ok("true");
            case "medicine_clinic_api/clinic_import":
                // a supplier's catalogue joins the pharmacy (with no stock of the clinic's own yet)
                for (Map<String, Object> c : b.find(COMMODITIES, mapOf("supplierOrgId", f.get("supplierOrgId")), 0)) {
                    Map<String, Object> m = new LinkedHashMap<>(c);
                    m.remove("stock");
                    m.put("id", c.get("medicinalId"));
                    addMedicine(b, org, m);
                }
                return ok("true");
            case "medicine_clinic_api/take_stock": {
                Map<String, Object> m = b.byId(MEDICINES, num(f.get("medicineId")));
                m.put("stock", num(f.get("stock")));
                m.put("retailPrice", dbl(f.get("retailPrice")));
                return ok("true");
            }
            case "medicine_clinic_api/warehousing":
                return ok(String.valueOf(stockIn(b, org, user, f, true).get("id")));
            case "medicine_clinic_api/save_stock_order":
                return ok(String.valueOf(stockIn(b, org, user, f, false).get("id")));
            case "t_stock_history_api/revoke_warehousing": {
                Map<String, Object> h = b.byId(HISTORY, num(f.get("id")));
                if (h == null || num(h.get("stockStatus")) != 1) {
                    return fail(-1, "该入库单不能撤销");
                }
                for (Map<String, Object> d : b.find(HISTORY_DETAILS, mapOf("stockId", h.get("id")), 0)) {
                    Map<String, Object> m = b.byId(MEDICINES, num(d.get("clinicMedicineId")));
                    m.put("stock", num(m.get("stock")) - num(d.get("count")) * perLine(d, m));
                }
                h.put("stockStatus", 3);
                h.put("stockStatusStr", "已撤销");
                return ok("true");
            }
            case "t_batch_medicine_clinic_api/take_inventory":
                return ok(takeInventory(b, org, user, f));
            case "t_ledger_info_api/load_by_entity": {
                // the ledger lines from the day asked (startTime) on, of the kinds asked (optTypeList)
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> l : b.find("t_ledger_info_api", f, org)) {
                    if (str(l.get("createTime")).compareTo(str(f.get("startTime"))) >= 0
                            && (!(f.get("optTypeList") instanceof List) || ((List<?>) f.get("optTypeList")).contains(l.get("optType")))) {
                        found.add(l);
                    }
                }
                return ok(page(found, f));
            }
            case "t_org_api/addClinicSupplier": {
                Map<String, Object> supplier = new LinkedHashMap<>(f);
                Map<String, Object> org2 = b.put(Backend.ORGS, supplier);
                Map<String, Object> rel = new LinkedHashMap<>();
                rel.put("clinicOrgId", org);
                rel.put("supplierOrgId", org2.get("id"));
                rel.put("supplierOrgName", f.get("orgName"));
                rel.put("orgName", f.get("orgName"));
                rel.put("supplierOrgType", f.get("orgType"));
                rel.put("orgType", f.get("orgType")); // the list's 自建/平台供应商 filter
                rel.put("phone", f.get("phone"));
                rel.put("userName", f.get("userName"));
                rel.put("orgAddress", f.get("orgAddress"));
                rel.put("createTime", Backend.now());
                b.put("t_clinic_supplier_sale_rel_api", rel);
                return ok("true");
            }
            case "user_api/admin_save_or_update_user_info": {
                Map<String, Object> u = new LinkedHashMap<>(f);
                if (u.remove("user") instanceof Map) {
                    u.putAll((Map<String, Object>) f.get("user"));
                }
                if (num(u.get("id")) <= 0) {
                    u.putIfAbsent("phone", u.get("loginName"));
                    u.put("orgId", org);
                    u.put("orgName", user.get("orgName"));
                }
                u.put("roleList", JSON.toJSONString(f.get("roles")));
                // the role given names the member (the staff list's 角色)
                List<?> roles = f.get("roles") instanceof List ? (List<?>) f.get("roles") : new ArrayList<>();
                Map<String, Object> role = roles.isEmpty() ? null : b.byId("t_role_api", num(roles.get(0)));
                if (role != null) {
                    u.put("roleName", role.get("roleName"));
                }
                // the department given (dpts) is the member's, as the edit form reads it
                List<?> dpts = f.get("dpts") instanceof List ? (List<?>) f.get("dpts") : new ArrayList<>();
                long dptId = dpts.isEmpty() ? 0 : num(dpts.get(0));
                Map<String, Object> dpt = dptId > 0 ? department(b.all("t_departmental_positions_api"), dptId) : null;
                if (dpt != null) {
                    u.put("dptId", dpt.get("id"));
                    u.put("dptName", dpt.get("dptPositionsName"));
                }
                return ok(b.put(Backend.USERS, u));
            }
            case "t_user_role_api/delete_role": {
                Map<String, Object> u = b.byId(Backend.USERS, num(f.get("userId")));
                if (u == null || num(u.get("orgId")) != org) {
                    return fail(-1, "数据不存在");
                }
                u.put("orgId", 0);
                u.put("orgName", "");
                return ok("true");
            }
            case "t_role_api/load_by_user": {
                List<Map<String, Object>> roles = new ArrayList<>();
                for (Map<String, Object> r : b.all("t_role_api")) {
                    if (num(r.get("orgId")) == 1 || num(r.get("orgId")) == org) {
                        roles.add(r);
                    }
                }
                return ok(roles);
            }
            case "t_oem_manufacturer_set_api/getList": {
                // the purchase home's suppliers, each with the kinds its catalogue holds (上架) and the pieces it has shipped (发货)
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> s : b.find("t_oem_manufacturer_set_api", f, 0)) {
                    Map<String, Object> m = new LinkedHashMap<>(s);
                    m.put("shelvesCount", b.find(COMMODITIES, mapOf("supplierOrgId", s.get("supplierOrgId")), 0).size());
                    long shipped = 0;
                    for (Map<String, Object> d : b.find(DELIVERIES, mapOf("deliveryOrgId", s.get("supplierOrgId")), 0)) {
                        for (Map<String, Object> x : b.find(DELIVERY_DETAILS, mapOf("gid", String.valueOf(d.get("id"))), 0)) {
                            shipped += num(x.get("saleTotal"));
                        }
                    }
                    m.put("deliverCount", shipped);
                    found.add(m);
                }
                return ok(page(found, f));
            }
            case "t_sale_set_api/load_init":
                return ok(first(b.find("t_sale_set_api", mapOf("saleOrgId", f.get("orgId")), 0)));
            case "t_purchase_order_api/purchase_order":
                return ok(purchase(b, org, user, f, "1"));
            case "t_purchase_order_api/save_or_update":
                // the cart saved as a draft (未提交); a note on an order is saved as any record is
                return f.get("commodityParams") instanceof List ? ok(str(purchase(b, org, user, f, "-1").get("resultData"))) : null;
            case "base_order_api/purchase_order_payment": {
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("code", 0);
                pay.put("data", JSON.toJSONString(mapOf("prepayid", "wx" + f.get("orderId"))));
                return ok(pay);
            }
            case "t_deliver_goods_log_api/confirm_receipt": {
                Map<String, Object> d = b.byId(DELIVERIES, num(f.get("gid")));
                d.put("orderStatus", 5);
                return ok("true");
            }
            case "t_supplier_refund_order_api/valid_coupon":
            case "t_supplier_refund_order_api/valid_coupon_all":
                return ok(mapOf("valid", true, "refundMoney", refundMoney(b, f, key.endsWith("_all"))));
            case "t_supplier_refund_order_api/apply_refund":
            case "t_supplier_refund_order_api/apply_refund_all":
                return ok(refund(b, org, f, key.endsWith("_all")));
            case "t_supplier_refund_order_detail_api/getByRefundId":
                return ok(b.find(REFUND_DETAILS, mapOf("orderId", f.get("orderId")), 0));
            case "t_shared_pharmacy_order_api/deliver_goods":
                // shipped by the pharmacy's user, with the courier and its number as the order's detail reads them
                return shared(b, f.get("id"), "orderStatus", 4, mapOf("expressName", f.get("expressName"), "expressCode", f.get("expressCode"),
                        "chineseCharacter", f.get("expressName"), "expressNo", f.get("expressNo"), "deliveName", user.get("userName"),
                        "shipmentTime", Backend.now()));
            case "t_shared_pharmacy_order_api/confirm_receipt":
                return shared(b, f.get("orderId"), "orderStatus", 5, mapOf("completeTime", Backend.now()));
            case "t_shared_pharmacy_order_api/get_by_prescription_order_id": {
                // the shared pharmacy's order of a prescription, with its lines
                Map<String, Object> o = sharedOrderOf(b, str(f.get("orderId")));
                if (o == null) {
                    return ok(null);
                }
                Map<String, Object> found = new LinkedHashMap<>(o);
                found.put("detailList", b.find(SHARED_DETAILS, mapOf("orderId", str(o.get("id"))), 0));
                return ok(found);
            }
            case "t_shared_pharmacy_order_api/apply_refund":
                return shared(b, f.get("orderId"), "isRefund", 1, null);
            case "t_shared_pharmacy_order_api/checker_apply_refund":
                return num(f.get("status")) == 1 ? shared(b, f.get("orderId"), "orderStatus", 11, null)
                        : shared(b, f.get("orderId"), "isRefund", 0, null);
            case "t_shared_pharmacy_order_detail_api/get_group_by_order_id": {
                // the order's lines by type, each type with its processing (none is kept here)
                Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
                for (Map<String, Object> d : b.find(SHARED_DETAILS, mapOf("orderId", f.get("orderId")), 0)) {
                    ((List<Object>) groups.computeIfAbsent(d.get("medicinalType"), t -> mapOf("dataList", new ArrayList<>(),
                            "processDetail", new ArrayList<>())).get("dataList")).add(d);
                }
                return ok(new ArrayList<>(groups.values()));
            }
            default:
                return null;
        }
    }

    // ---- test-side: what the supplier and the payment service do ----

    /** Marks a purchase order paid, as the payment service's notice would. */
    static void pay(Backend b, long orderId) {
        Map<String, Object> o = b.byId(ORDERS, orderId);
        o.put("isPay", 1);
        o.put("orderStatus", 1);
        o.put("payMoney", dbl(o.get("totalMoney")) + dbl(o.get("postage")));
    }

    /** The supplier ships a purchase order: one delivery with all its lines. Returns the delivery. */
    static Map<String, Object> ship(Backend b, long orderId, String expressName, String expressNumber) {
        Map<String, Object> o = b.byId(ORDERS, orderId);
        o.put("orderStatus", 4);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", String.valueOf(orderId));
        d.put("orgId", o.get("orgId"));
        d.put("deliveryOrgId", o.get("supplierOrgId"));
        d.put("deliveryOrgName", o.get("supplierOrgName"));
        d.put("expressName", expressName);
        d.put("chineseCharacter", expressName);
        d.put("expressNumber", expressNumber);
        d.put("orderStatus", 4);
        d.put("createTime", Backend.now());
        // it ships the whole order: the order's receiver and its amounts (goods, coupon, derate, postage, paid)
        for (String k : new String[]{"receiver", "receiverPhone", "totalMoney", "couponMoney", "derateMoney", "postage", "payMoney"}) {
            d.put(k, o.get(k));
        }
        d.put("receiveAddress", o.get("receiverAddress"));
        d = b.put(DELIVERIES, d);
        for (Map<String, Object> line : b.find(ORDER_DETAILS, mapOf("orderId", String.valueOf(orderId)), 0)) {
            line.put("totalDeliverGoods", line.get("buyNum"));
            Map<String, Object> x = new LinkedHashMap<>(line);
            x.remove("id");
            x.put("gid", String.valueOf(d.get("id")));
            x.put("saleTotal", line.get("buyNum"));
            b.put(DELIVERY_DETAILS, x);
        }
        return d;
    }

    /** Marks a shared-pharmacy order paid by the clinic that bought it, as the payment service's notice would. */
    static void paySharedOrder(Backend b, long orderId) {
        Map<String, Object> o = b.byId(SHARED_ORDERS, orderId);
        o.put("isPay", 1);
        o.put("payTime", Backend.now());
        shared(b, orderId, "orderStatus", 1, null);
    }

    // ---- rules ----

    /**
     * The platform's part of a prescription written from the clinic's shared pharmacy (sharedOrgId): that
     * pharmacy's order of the prescription's lines, which waits for the clinic to pay it (an edit of the
     * prescription before then replaces its lines).
     */
    static void sharedOrder(Backend b, Map<String, Object> prescription, Map<String, Object> f, Map<String, Object> user) {
        String rxId = str(prescription.get("id"));
        Map<String, Object> o = mapOf("sharedClinicId", num(f.get("sharedOrgId")), "sharedOrgId", num(f.get("sharedOrgId")),
                "purchaseClinicId", user.get("orgId"), "purchaseClinicName", user.get("orgName"), "prescriptionOrderId", rxId,
                "patientName", prescription.get("userName"), "sex", prescription.get("sex"), "birthday", prescription.get("birthday"),
                "phone", prescription.get("userPhone"), "createUserName", prescription.get("createUserName"), "createTime", Backend.now(),
                "orderStatus", 0, "isPay", 0, "isRefund", 0);
        Map<String, Object> x = sharedOrderOf(b, rxId);
        if (x != null) {
            o.put("id", x.get("id"));
            b.all(SHARED_DETAILS).removeIf(d -> str(x.get("id")).equals(str(d.get("orderId"))));
        }
        sharedState(o);
        o = b.put(SHARED_ORDERS, o);
        prescription.put("sharedOrgId", o.get("sharedOrgId")); // the cashier's order tells it ships from there
        double total = 0;
        for (Map<String, Object> line : b.find(Backend.DETAILS, mapOf("orderId", rxId), 0)) {
            Map<String, Object> d = new LinkedHashMap<>(line);
            d.remove("id");
            d.put("orderId", str(o.get("id")));
            b.put(SHARED_DETAILS, d);
            total += dbl(line.get("price")) * num(line.get("medicineTotalSale"));
        }
        o.put("totalPrice", total);
    }

    /** The cashier's collection of such a prescription names whom the pharmacy's order ships to. */
    static void sharedReceiver(Backend b, Map<String, Object> prescription, Map<String, Object> f) {
        Map<String, Object> o = sharedOrderOf(b, str(prescription.get("id")));
        if (o != null) {
            for (String k : new String[]{"receiver", "receiverPhone", "receiverAddress", "receiverProvince", "receiverCity", "receiverCounty"}) {
                o.put(k, f.get(k));
            }
        }
    }

    /** The shared pharmacy's order made of that prescription (one at most: an edit replaces it), or null. */
    private static Map<String, Object> sharedOrderOf(Backend b, String prescriptionOrderId) {
        for (Map<String, Object> o : b.all(SHARED_ORDERS)) {
            if (prescriptionOrderId.equals(str(o.get("prescriptionOrderId")))) {
                return o;
            }
        }
        return null;
    }

    /**
     * Adds a platform (or hand-entered) medicine to the clinic's pharmacy, once per platform id; the id of
     * one of the clinic's own medicines (its edit form) saves the changes to it.
     */
    private static Map<String, Object> addMedicine(Backend b, long org, Map<String, Object> m) {
        String platformId = str(m.remove("id"));
        // the pack's purchase price: as entered when not split, else the small unit's times the pack's count
        m.putIfAbsent("packPurchasePrice", dbl(m.get("purchasePrice")) * (num(m.get("splitStatus")) == 1 ? num(m.get("unitNo")) : 1));
        if (m.get("dosageFormUnit") != null) {
            m.put("weightUnit", m.get("dosageFormUnit")); // its 剂量's unit, under the name the screens showing its dose read
        }
        Map<String, Object> own = b.byId(MEDICINES, num(platformId));
        if (own != null && num(own.get("orgId")) == org) {
            own.putAll(m);
            return own;
        }
        if (!platformId.isEmpty()) {
            for (Map<String, Object> r : b.all(MEDICINES)) {
                if (num(r.get("orgId")) == org && platformId.equals(str(r.get("medicineId")))) {
                    return r;
                }
            }
        }
        m.put("orgId", org);
        m.put("status", 1);
        m.put("delTag", 0);
        m.putIfAbsent("stock", 0);
        Map<String, Object> r = b.put(MEDICINES, m);
        String id = platformId.isEmpty() ? String.valueOf(r.get("id")) : platformId;
        r.put("medicineId", id);
        r.put("medicinalId", id);
        return r;
    }

    /** A stock-in (warehousing) or a saved stock-in order; only warehousing raises the stock. */
    private static Map<String, Object> stockIn(Backend b, long org, Map<String, Object> user, Map<String, Object> f, boolean warehouse) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("orgId", org);
        h.put("clinicOrgId", org);
        h.put("createUserId", user.get("id"));
        h.put("createUserName", user.get("userName"));
        h.put("supplierOrgId", f.get("supplierOrgId"));
        Map<String, Object> supplier = b.byId(Backend.ORGS, num(f.get("supplierOrgId")));
        h.put("supplierOrgName", supplier == null ? null : supplier.get("orgName")); // the detail's 供应商
        h.put("deliverId", f.get("deliverId"));
        h.put("orderId", f.get("orderId"));
        h.put("stockType", 1);
        h.put("stockStatus", warehouse ? 1 : -1);
        h.put("stockStatusStr", warehouse ? "已入库" : "未入库");
        h.put("stockUserName", warehouse ? user.get("userName") : null);
        h.put("createTime", Backend.now());
        h.put("warehousingTime", Backend.now());
        Map<String, Object> saved = b.byId(HISTORY, num(f.get("id")));
        if (saved != null && num(saved.get("orgId")) == org && num(saved.get("stockStatus")) == -1) {
            // a saved order taken up again: it becomes this stock-in, with the lines now sent
            h.put("id", saved.get("id"));
            h.put("createTime", saved.get("createTime"));
            h.put("totalPrice", 0);
            b.all(HISTORY_DETAILS).removeIf(d -> str(saved.get("id")).equals(str(d.get("stockId"))));
        }
        h = b.put(HISTORY, h);
        for (Object o : (List<?>) f.getOrDefault("commodityParamList", new ArrayList<>())) {
            Map<String, Object> line = JSON.parseObject(JSON.toJSONString(o));
            Map<String, Object> m = clinicMedicine(b, org, line, f.get("supplierOrgId"));
            long count = num(line.get("count"));
            if (warehouse) {
                m.put("stock", num(m.get("stock")) + count * perLine(line, m));
                double price = dbl(line.get("purchasePrice"));
                if (price > 0 && num(line.get("isShowPackUnit")) == 1) {
                    // the pack's price; a split medicine's small unit costs its share of it, as addMedicine relates them
                    m.put("packPurchasePrice", price);
                    m.put("purchasePrice", num(m.get("splitStatus")) == 1 ? price / perLine(line, m) : price);
                } else if (price > 0) {
                    m.put("purchasePrice", line.get("purchasePrice"));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>(line);
            // the line as the history shows it: the count in the unit it was taken in, and its cost
            d.put("stockCount", count);
            d.put("stockUnit", num(line.get("isShowPackUnit")) == 1 ? m.get("packUnit") : m.get("unit"));
            d.put("totalPrice", count * dbl(line.get("purchasePrice")));
            h.put("totalPrice", dbl(h.get("totalPrice")) + count * dbl(line.get("purchasePrice")));
            d.put("stockId", String.valueOf(h.get("id")));
            d.put("clinicMedicineId", m.get("id"));
            d.put("typeName", m.get("typeName"));
            for (String k : new String[]{"spec", "unit", "packUnit", "unitNo", "equivalent", "weightUnit"}) {
                d.put(k, m.get(k));
            }
            d.put("warehousingTime", h.get("warehousingTime"));
            d.put("orgId", org);
            b.put(HISTORY_DETAILS, d);
        }
        Map<String, Object> delivery = b.byId(DELIVERIES, num(f.get("deliverId")));
        if (warehouse && delivery != null) {
            delivery.put("orderStatus", 5);
            delivery.put("stockStatus", 1);
        }
        return h;
    }

    /** The small units a stock-in line's count stands for each: a line by the pack (isShowPackUnit 1) counts packs of unitNo. */
    private static long perLine(Map<String, Object> line, Map<String, Object> m) {
        return num(line.get("isShowPackUnit")) == 1 ? Math.max(1, num(m.get("unitNo"))) : 1;
    }

    /**
     * The clinic's record of a medicine by its platform or clinic id, made on first stock-in from the
     * supplier's catalogue record of it (its type, units and pack), as clinic_import copies one.
     */
    private static Map<String, Object> clinicMedicine(Backend b, long org, Map<String, Object> line, Object supplierOrgId) {
        String id = str(line.get("medicineId"));
        for (Map<String, Object> r : b.all(MEDICINES)) {
            if (num(r.get("orgId")) == org && (id.equals(str(r.get("medicineId"))) || id.equals(str(r.get("id"))))) {
                return r;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map<String, Object> c : b.find(COMMODITIES, mapOf("supplierOrgId", supplierOrgId), 0)) {
            if (id.equals(str(c.get("medicinalId")))) {
                m.putAll(c);
                m.remove("stock");
            }
        }
        m.put("id", id);
        m.put("fullName", line.get("fullName"));
        m.put("purchasePrice", line.get("purchasePrice"));
        m.put("retailPrice", line.get("retailPrice"));
        return addMedicine(b, org, m);
    }

    /** A stock-take sets each counted medicine's stock and records the change and its ledger lines. */
    private static String takeInventory(Backend b, long org, Map<String, Object> user, Map<String, Object> f) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("orgId", org);
        rec.put("inventoryType", num(f.get("inventoryType")));
        rec.put("operateId", user.get("id"));
        rec.put("operateName", user.get("userName"));
        rec.put("createTime", Backend.now());
        rec = b.put("t_inventory_record_api", rec);
        int profit = 0;
        int loss = 0;
        long change = 0;
        double price = 0;
        double cost = 0;
        for (Object o : list(f)) {
            Map<String, Object> line = JSON.parseObject(JSON.toJSONString(o));
            Map<String, Object> m = b.byId(MEDICINES, num(line.get("id")));
            long before = num(m.get("stock"));
            long after = num(line.get("stock"));
            m.put("stock", after);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("recordId", String.valueOf(rec.get("id")));
            d.put("medicineId", m.get("id"));
            d.put("fullName", m.get("fullName"));
            d.put("medicineName", m.get("fullName"));
            d.put("typeName", m.get("typeName"));
            // a 中西成药 sold whole is priced by its pack of unitNo (its retailPrice stays 0); the stock counts small units
            boolean whole = "中西成药".equals(m.get("typeName")) && num(m.get("splitStatus")) != 1;
            double unitPrice = dbl(m.get(whole ? "packRetailPrice" : "retailPrice"));
            long per = whole ? Math.max(1, num(m.get("unitNo"))) : 1;
            d.put("unitPrice", unitPrice);
            d.put("unitNo", Math.max(1, num(m.get("unitNo"))));
            d.put("packUnit", m.get("packUnit"));
            d.put("unit", m.get("unit"));
            d.put("APPShowSpec", m.get("spec"));
            d.put("beforeStock", before);
            d.put("afterStock", after);
            d.put("countTotalRetailPrice", (after - before) * unitPrice / per);
            b.put("t_inventory_record_detail_api", d);
            if (after != before) {
                Map<String, Object> ledger = new LinkedHashMap<>();
                ledger.put("orgId", org);
                ledger.put("optOrgId", org);
                ledger.put("optType", after > before ? "盘盈" : "盘亏");
                ledger.put("commodityName", m.get("fullName"));
                ledger.put("typeName", m.get("typeName"));
                ledger.put("beforeCount", before);
                ledger.put("afterCount", after);
                ledger.put("createTime", Backend.now());
                b.put("t_ledger_info_api", ledger);
            }
            change += after - before;
            price += (after - before) * unitPrice / per;
            cost += (after - before) * dbl(m.get(whole ? "packPurchasePrice" : "purchasePrice")) / per;
            if (after > before) {
                profit++;
            } else if (after < before) {
                loss++;
            }
        }
        rec.put("inventoryStatus", profit > 0 && loss == 0 ? 1 : loss > 0 && profit == 0 ? 2 : 3);
        rec.put("inventoryNo", num(rec.get("id")));
        // the record's sums: how many medicines were counted, and the units gained (or lost, below 0), and their retail value and cost
        rec.put("typeCount", list(f).size());
        rec.put("medicineCount", change);
        rec.put("medicinePrice", Math.abs(price));
        rec.put("medicineCost", Math.abs(cost));
        return "true";
    }

    /**
     * A purchase order (or a draft, approveStatus -1) at the supplier's catalogue prices; it waits for payment. One
     * taken up again with 编辑 (orderId) is that order, its lines replaced.
     */
    private static Map<String, Object> purchase(Backend b, long org, Map<String, Object> user, Map<String, Object> f, String approveStatus) {
        Map<String, Object> o = new LinkedHashMap<>(f);
        o.remove("commodityParams");
        o.remove("orderId");
        Map<String, Object> edited = b.byId(ORDERS, num(f.get("orderId")));
        if (edited != null && num(edited.get("orgId")) == org) {
            o.put("id", edited.get("id"));
            b.all(ORDER_DETAILS).removeIf(d -> str(edited.get("id")).equals(str(d.get("orderId"))));
        }
        Map<String, Object> supplier = b.byId(Backend.ORGS, num(f.get("suppilerOrgId")));
        o.put("orgId", org);
        o.put("purchaseOrgId", org);
        o.put("supplierOrgId", num(f.get("suppilerOrgId")));
        o.put("supplierOrgName", supplier == null ? "" : supplier.get("orgName"));
        // who handles it at the supplier (经办人): the supplier's contact and phone
        o.put("saleUserName", supplier == null ? null : supplier.get("userName"));
        o.put("salePhone", supplier == null ? null : supplier.get("phone"));
        o.put("createUserName", user.get("userName"));
        o.put("purchaseUserName", user.get("userName"));
        o.put("orderStatus", 0);
        o.put("isPay", 0);
        o.put("approveStatus", approveStatus);
        o.put("createTime", Backend.now());
        o = b.put(ORDERS, o);
        double total = 0;
        for (Object x : (List<?>) f.getOrDefault("commodityParams", new ArrayList<>())) {
            Map<String, Object> p = JSON.parseObject(JSON.toJSONString(x));
            Map<String, Object> c = b.byId(COMMODITIES, num(p.get("commodityId")));
            Map<String, Object> line = new LinkedHashMap<>(c == null ? new LinkedHashMap<>() : c);
            line.remove("id");
            line.put("orderId", String.valueOf(o.get("id")));
            line.put("commodityId", p.get("commodityId"));
            line.put("commodityName", p.get("commodity"));
            line.put("medicinalType", line.get("typeName"));
            line.put("buyNum", num(p.get("buyNum")));
            line.put("commodityCount", num(p.get("buyNum")));
            line.put("price", c == null ? 0 : dbl(c.get("retailPrice")));
            line.put("sellPrice", line.get("price"));
            line.put("totalMoney", num(p.get("buyNum")) * dbl(line.get("price")));
            line.put("medicineSerialNo", c == null ? null : c.get("medicinalId"));
            total += num(p.get("buyNum")) * dbl(line.get("price"));
            b.put(ORDER_DETAILS, line);
        }
        o.put("totalMoney", total);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", "0");
        r.put("resultCode", 0);
        r.put("resultData", String.valueOf(o.get("id")));
        return r;
    }

    /** A return to the supplier for some lines (or all) of a purchase order. */
    private static String refund(Backend b, long org, Map<String, Object> f, boolean all) {
        Map<String, Object> o = b.byId(ORDERS, num(f.get("orderId")));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orgId", org);
        r.put("orderId", f.get("orderId"));
        r.put("receiveOrgName", o == null ? "" : o.get("supplierOrgName"));
        for (String k : new String[]{"receiver", "receiverPhone", "receiveAddress", "regionName", "reason", "remark"}) {
            r.put(k, f.get(k));
        }
        r.put("refundStatus", 0);
        r.put("appShowState", "退货中");
        r.put("createTime", Backend.now());
        for (Map<String, Object> line : refundLines(b, f, all)) {
            b.put(REFUND_DETAILS, line);
        }
        r.put("totalPrice", refundMoney(b, f, all));
        b.put(REFUNDS, r);
        return "true";
    }

    /** The lines a return sends back (all the order's, or those sent), each with its count. */
    private static List<Map<String, Object>> refundLines(Backend b, Map<String, Object> f, boolean all) {
        List<Map<String, Object>> found = new ArrayList<>();
        List<?> lines = all ? b.find(ORDER_DETAILS, mapOf("orderId", f.get("orderId")), 0) : (List<?>) f.get("refundOrderDetailList");
        for (Object x : lines == null ? new ArrayList<>() : lines) {
            Map<String, Object> line = new LinkedHashMap<>(JSON.parseObject(JSON.toJSONString(x)));
            line.remove("id");
            line.put("orderId", f.get("orderId"));
            if (all || line.get("refundCount") == null) {
                line.put("refundCount", line.get("buyNum"));
            }
            found.add(line);
        }
        return found;
    }

    /** What a return refunds: each line's count at its price. */
    private static double refundMoney(Backend b, Map<String, Object> f, boolean all) {
        double total = 0;
        for (Map<String, Object> line : refundLines(b, f, all)) {
            total += num(line.get("refundCount")) * dbl(line.get("price"));
        }
        return total;
    }

    private static Map<String, Object> shared(Backend b, Object orderId, String field, Object value, Map<String, Object> more) {
        Map<String, Object> o = b.byId(SHARED_ORDERS, num(orderId));
        if (o == null) {
            return fail(-1, "订单不存在");
        }
        o.put(field, value);
        if (more != null) {
            o.putAll(more);
        }
        sharedState(o);
        return ok("true");
    }

    /** A shared-pharmacy order's state as its lists and detail name it. */
    private static void sharedState(Map<String, Object> o) {
        long s = num(o.get("orderStatus"));
        o.put("orderStatusStr", s == 11 ? "退款成功" : num(o.get("isRefund")) == 1 ? "审核中"
                : s == 0 ? "待支付" : s == 1 ? "待发货" : s == 4 ? "已发货" : s == 5 ? "已完成" : "");
    }

    // ---- helpers ----

    /** Generic matching, except that fullName (the search box) matches as a substring. */
    private static List<Map<String, Object>> search(Backend b, String resource, Map<String, Object> f, long org) {
        Map<String, Object> exact = new LinkedHashMap<>(f);
        String name = str(exact.remove("fullName"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : b.find(resource, exact, org)) {
            if (str(r.get("fullName")).contains(name) || name.equals(str(r.get("barCode")))) {
                found.add(r);
            }
        }
        return found;
    }

    private static List<?> list(Map<String, Object> f) {
        return f.get("list") instanceof List ? (List<?>) f.get("list") : new ArrayList<>();
    }

    /** The department of that id in the platform's department tree (its nodes and their children), or null. */
    private static Map<String, Object> department(List<?> nodes, long id) {
        for (Object o : nodes) {
            Map<String, Object> d = (Map<String, Object>) o;
            Map<String, Object> found = num(d.get("id")) == id ? d
                    : d.get("children") instanceof List ? department((List<?>) d.get("children"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<String, Object> first(List<Map<String, Object>> found) {
        return found.isEmpty() ? null : found.get(0);
    }
}
