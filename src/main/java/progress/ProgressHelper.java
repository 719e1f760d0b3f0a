package progress;

/**
 * Progress dialog helper; its one user (app.popup2.LiveCommentPopup) only declares a field of it.
 */
public class ProgressHelper {
}
