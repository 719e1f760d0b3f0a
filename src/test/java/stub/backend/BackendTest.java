package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackendTest {

    private static final String PHONE = "13800000001";
    private Backend backend;
    private int status;
    private String reason;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JSONObject call(String path, String type, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        status = c.getResponseCode();
        reason = c.getResponseMessage();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(buf);
        }
        return JSON.parseObject(buf.toString(StandardCharsets.UTF_8));
    }

    private JSONObject register(String code) throws IOException {
        return call("api/base/t_org_api/f/register_clinic?captcha=" + code, "application/json",
                "{\"phone\":\"" + PHONE + "\",\"password\":\"abc123\",\"orgName\":\"康宁诊所\"}", null);
    }

    private JSONObject login(String password) throws IOException {
        return call("api/base/app_login/f/login?from=app", "application/x-www-form-urlencoded",
                "username=" + PHONE + "&password=" + password, null);
    }

    private String signUp() throws IOException {
        call("api/base/sms_api/f/registe_clinic?phone=" + PHONE, "application/json", "", null);
        assertTrue(register(backend.lastCode(PHONE)).getBooleanValue("success"));
        return login("abc123").getJSONObject("result").getString("access_token");
    }

    @Test
    public void registerThenLoginWithRightAndWrongPassword() throws IOException {
        String token = signUp();
        JSONObject info = call("api/base/user_api/info", "application/json", "", token).getJSONObject("result");
        assertEquals(PHONE, info.getString("phone"));
        assertEquals("康宁诊所", info.getString("orgName"));
        JSONObject wrong = login("bad123");
        assertFalse(wrong.getBooleanValue("success"));
        assertEquals("用户名或密码错误", wrong.getString("errorMsg"));
        assertEquals("用户名或密码错误", wrong.getJSONObject("error").getString("message"));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws IOException {
        call("api/base/sms_api/f/registe_clinic?phone=" + PHONE, "application/json", "", null);
        String wrongCode = backend.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        JSONObject reply = register(wrongCode);
        assertFalse(reply.getBooleanValue("success"));
        assertEquals("验证码错误", reply.getString("errorMsg"));
        assertFalse(login("abc123").getBooleanValue("success"));
    }

    @Test
    public void listPagesAndFiltersStoredRecords() throws IOException {
        String token = signUp();
        String save = "api/medicine/t_institution_patient_api/save_or_update";
        call(save, "application/json", "{\"name\":\"张三\",\"sex\":\"男\"}", token);
        call(save, "application/json", "{\"name\":\"李四\",\"sex\":\"女\"}", token);
        call(save, "application/json", "{\"name\":\"王五\",\"sex\":\"女\"}", token);
        String list = "api/medicine/t_institution_patient_api/get_patient_list?pageNum=1&pageSize=1";
        JSONObject page = call(list, "application/json", "{\"sex\":\"女\",\"name\":\"\"}", token).getJSONObject("result");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("list").size());
        assertEquals("李四", page.getJSONArray("list").getJSONObject(0).getString("name"));
    }

    @Test
    public void protectedPathWithoutTokenIsUnauthorized() throws IOException {
        call("api/base/user_api/info", "application/json", "", null);
        assertEquals(401, status);
        assertEquals("Unauthorized", reason);
        call("api/base/user_api/info", "application/json", "", "unknown-token");
        assertEquals(401, status);
    }
}
