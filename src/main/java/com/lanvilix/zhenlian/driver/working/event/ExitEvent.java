/*
 * Carries one resume flag, which stays false when built with the no-argument constructor and can
 * be changed later through setResume.
 */
package com.lanvilix.zhenlian.driver.working.event;

public class ExitEvent {
    private boolean mResume;

    public ExitEvent() {

    }

    public ExitEvent(boolean resume) {
        mResume = resume;
    }

    public boolean isResume() {
        return mResume;
    }

    public void setResume(boolean resume) {
        mResume = resume;
    }
}
