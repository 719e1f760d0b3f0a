package app.video.listener;

import java.io.File;

/**
 * Called once with the outcome of a save.
 */
public interface FileResultCallback {
    /**
     * 返回保存结果
     *
     * @param success true 保存成功，false 保存失败
     * @param file    保存的文件
     */
    void result(boolean success, File file);
}
