/*
 * Runtime-retained annotation holding a discriminator string that reflection can read.
 */
package serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.RUNTIME)
public @interface ClassDiscriminator {
    public String discriminator();
}
