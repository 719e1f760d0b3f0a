package app.video.listener;

import java.io.File;

/**
 * Reports saving progress, then the final result once; the file may be unusable when success is
 * false.
 */
public interface SaveProgressCallback {
    /**
     * 返回保存结果
     *
     * @param success true 保存成功，false 保存失败
     * @param file    保存的文件
     */
    void result(boolean success, File file);

    /**
     * 进度
     *
     * @param progress  当前进度
     * @param duration  总时长
     */
    void onProgress(int progress, int duration);
}
