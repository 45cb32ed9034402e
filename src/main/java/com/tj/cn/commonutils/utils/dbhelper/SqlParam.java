/*
 * Holds the parts of a SQLite query (table, distinct flag, columns, selection with its arguments,
 * group by, having, order by and limit), set once through Builder and exposed by read-only
 * accessors. The table name is bracket-quoted per dot-separated part when the builder is created,
 * and every other part defaults to null or false.
 */
package com.tj.cn.commonutils.utils.dbhelper;

public class SqlParam {
    private final String table;
    private String selection;
    /**
     * Arguments that go with selection; arrays are kept by reference, not copied.
     */
    private String[] value;
    private String groupBy;
    private String having;
    private String orderBy;
    /**
     * Limit is kept as text, such as "10" or "5,10".
     */
    private String limit;
    private boolean distinct;
    private String[] columns;

    public String table() {
        return table;
    }

    public String selection() {
        return selection;
    }

    public String[] value() {
        return value;
    }

    public String groupBy() {
        return groupBy;
    }

    public String having() {
        return having;
    }

    public String orderBy() {
        return orderBy;
    }

    public String limit() {
        return limit;
    }

    public boolean distinct() {
        return distinct;
    }

    public String[] columns() {
        return columns;
    }

    /**
     * Copies the builder's state, so later changes to the builder do not reach this instance
     * except through the shared arrays.
     */
    public SqlParam(Builder builder){
        this.table = builder.table;
        this.distinct = builder.distinct;
        this.selection = builder.selection;
        this.value = builder.value;
        this.groupBy = builder.groupBy;
        this.having = builder.having;
        this.orderBy = builder.orderBy;
        this.limit = builder.limit;
        this.columns = builder.columns;
    }

    public static class Builder{
        private String table;
        private boolean distinct = false;
        private String selection = null;
        private String[] value = null;
        private String groupBy = null;
        private String having = null;
        private String orderBy = null;
        private String limit = null;
        private String[] columns = null;

        /**
         * The table name comes from BaseDBHelper for the entity class, then each dot-separated
         * part is bracket-quoted as in the String constructor.
         */
        public Builder(Class entity){
            String tableName = BaseDBHelper.getIntance().getTableName(entity);

            String[] split = tableName.split("\\.");
            int length = split.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                sb.append("[").append(split[i]).append("]");

                if(i != length - 1) sb.append(".");
            }

            table= sb.toString();
        }

        /**
         * Quotes each part separately so a schema-qualified name stays valid: "main.Demo" becomes
         * [main].[Demo] and "Demo" becomes [Demo].
         */
        public Builder(String table){
            String[] split = table.split("\\.");
            int length = split.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                sb.append("[").append(split[i]).append("]");
                if(i != length - 1) sb.append(".");
            }

            this.table = sb.toString();
        }

        public Builder columns(String[] columns) {
            this.columns = columns;
            return this;
        }

        public Builder distinct(boolean distinct) {
            this.distinct = distinct;
            return this;
        }

        /**
         * Selection and its arguments are set together so they stay paired.
         */
        public Builder selection(String selection, String[] value) {
            this.selection = selection;
            this.value = value;
            return this;
        }

        public Builder limit(String limit) {
            this.limit = limit;
            return this;
        }

        public Builder groupBy(String groupBy) {
            this.groupBy = groupBy;
            return this;
        }

        public Builder having(String having) {
            this.having = having;
            return this;
        }

        public Builder orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        /**
         * The table has no setter, so it is fixed by whichever constructor was used.
         */
        public SqlParam build() {
            return new SqlParam(this);
        }
    }
}
