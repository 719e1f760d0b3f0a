/*
 * Carries one resume flag; the no-argument constructor leaves it false, and setResume may change
 * it after construction.
 */
package com.lanvilix.zhenlian.driver.working.event;

public class SilenceLoginEvent {
    private boolean mResume;

    public SilenceLoginEvent() {

    }

    public SilenceLoginEvent(boolean resume) {
        mResume = resume;
    }

    public boolean isResume() {
        return mResume;
    }

    public void setResume(boolean resume) {
        mResume = resume;
    }
}
