// Stand-in for the IM SDK's ORM: an entity's table; execAfterTableCreated runs once after the table is made,
// with each %s replaced by the table name.
package nd.sdp.android.im.core.orm.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String execAfterTableCreated() default "";
}
