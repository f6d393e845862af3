// Stand-in for the IM SDK's ORM: rows of an entity class that match a where clause.
package nd.sdp.android.im.core.orm.frame.db;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder where = new WhereBuilder();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return where;
    }

    public Selector and(String column, String op, Object value) {
        where.and(column, op, value);
        return this;
    }
}
