/*
 * Source-retained annotation type holding three int constants valued 10, 11 and 12.
 */
package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResultStateCode {
    int STATE_10 = 10;
    int STATE_11 = 11;
    int STATE_12 = 12;
}
