/*
 * Source-retained annotation type grouping two int status constants, valued 0 and 1.
 */
package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConnectionStatusCode {
    int STATUS_DEFAULT = 0;
    int STATUS_ENABLED = 1;
}
