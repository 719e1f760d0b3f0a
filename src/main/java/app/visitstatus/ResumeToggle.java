/*
 * Holds one mutable boolean for a resumed state; the no-argument constructor leaves it false.
 */
package app.visitstatus;

public class ResumeToggle {
    private boolean isResumed;

    public ResumeToggle() {
    }

    public ResumeToggle(boolean isResumed) {
        this.isResumed = isResumed;
    }

    public boolean getResumed() {
        return isResumed;
    }

    public void setResumed(boolean resumed) {
        isResumed = resumed;
    }
}
