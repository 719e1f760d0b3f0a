package com.lanvilix.zhenlian.module.login;

import com.lanvilix.zhenlian.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.api.ApiRepository;
import app.constants.AppConfig;
import stub.backend.Backend;

/** Seeds the tests' backend stand-in (TestServer) with the records an account test needs. */
public class AccountBackend {

    /**
     * ButterKnife's click debouncing re-enables clicks from a main-looper task; a test that ends
     * right after a click leaves it disabled for the next test, as Robolectric drops that task.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Loads the seed (JSON, see Backend.load) and returns the backend, with the app's API client pointed at it. */
    public static Backend seed(String seedJson) throws IOException {
        File seed = File.createTempFile("seed", ".json");
        Files.write(seed.toPath(), seedJson.getBytes(StandardCharsets.UTF_8));
        TestServer.BACKEND.load(seed);
        AppConfig.selectServer(AppConfig.serverIndex);
        ApiRepository.getInstance().reinit(RuntimeEnvironment.getApplication());
        return TestServer.BACKEND;
    }
}
