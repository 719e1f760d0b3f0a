/*
 * Holds one mutable boolean for a resumed state, false unless set by the constructor or setter.
 */
package app.visitstatus;

public class ResumeFlag {
    private boolean resumed;

    public ResumeFlag() {
    }

    public ResumeFlag(boolean resumed) {
        this.resumed = resumed;
    }

    public boolean getResumed() {
        return resumed;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }
}
