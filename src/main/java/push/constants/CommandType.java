/*
 * Integer command and event codes declared as fields of an annotation type. Such fields are
 * implicitly public static final, so code uses them as CommandType constants, and they are inlined
 * at compile time.
 */
package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only: these codes are compile-time constants and do not survive into the class
 * file.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommandType {
    /**
     * Command types run in sequence from 2000 to 2008.
     */
    int TYPE_REGISTER = 2000;
    int EVENT_CODE_2001 = 2001;
    int EVENT_CODE_2002 = 2002;

    int EVENT_CODE_2003 = 2003;

    int EVENT_CODE_2004 = 2004;

    int EVENT_CODE_2005 = 2005;
    int EVENT_CODE_2006 = 2006;
    int EVENT_CODE_2007 = 2007;
    int EVENT_CODE_2008 = 2008;

}
