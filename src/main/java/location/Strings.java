/*
 * Fills a template by replacing each %s with the next argument's text. It tolerates null
 * arguments, toString failures and a mismatch between placeholders and arguments. The arguments
 * are first turned into strings in place and then spliced into the template.
 */
package location;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Strings {
    /**
     * template must be non-null, since its length is read.
     */
    public static String lenientFormat(String template, Object... args) {
        Object arg;
        // i counts the arguments placed in the template. i2 first walks args, and later marks the
        // template position just after the last placeholder used.
        int i = 0;
        int i2 = 0;
        while (true) {
            int length = args.length;
            if (i2 >= length) {
                break;
            }
            // args is overwritten with the string forms, so the caller's array is changed. A null
            // argument becomes the text null.
            if (args[i2] == null) {
                arg = "null";
            } else {
                try {
                    arg = args[i2].toString();
                } catch (Exception e) {
                    String classname = args[i2].getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(args[i2]));
                    StringBuilder stringBuilder = new StringBuilder(((classname.length() + 1) + String.valueOf(hexString).length()));
                    stringBuilder.append(classname);
                    stringBuilder.append('@');
                    stringBuilder.append(hexString);
                    String objectDescription = stringBuilder.toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    logger.logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + objectDescription, e);
                    String name = e.getClass().getName();
                    StringBuilder stringBuilder2 = new StringBuilder((objectDescription.length() + 9) + String.valueOf(name).length());
                    stringBuilder2.append("<");
                    stringBuilder2.append(objectDescription);
                    stringBuilder2.append(" threw ");
                    stringBuilder2.append(name);
                    stringBuilder2.append(">");
                    arg = stringBuilder2.toString();
                }
            }
            args[i2] = arg;
            i2++;
        }
        StringBuilder stringBuilder3 = new StringBuilder((template.length() + (args.length * 16)));
        i2 = 0;
        int length2;
        while (true) {
            length2 = args.length;
            if (i >= length2) {
                break;
            }
            // Stops at whichever runs out first, placeholders or arguments, and any leftover %s
            // stays literal. Example: ("a %s b %s", 1) gives "a 1 b %s".
            int indexOf = template.indexOf("%s", i2);
            if (indexOf == -1) {
                break;
            }
            stringBuilder3.append(template, i2, indexOf);
            stringBuilder3.append(args[i]);
            i2 = indexOf + 2;
            i++;
        }
        stringBuilder3.append(template, i2, template.length());
        // Arguments without a matching placeholder are appended in brackets
        if (i < length2) {
            stringBuilder3.append(" [");
            stringBuilder3.append(args[i]);
            for (i2 = i + 1; i2 < args.length; i2++) {
                stringBuilder3.append(", ");
                stringBuilder3.append(args[i2]);
            }
            stringBuilder3.append(']');
        }
        return stringBuilder3.toString();
    }
}
