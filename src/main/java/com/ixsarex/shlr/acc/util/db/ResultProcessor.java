/*
 * Callback that turns a JDBC result set into an array of objects.
 */
package com.ixsarex.shlr.acc.util.db;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultProcessor
{
    /**
     * 返回处理结果
     */
    public Object[] process(ResultSet r) throws SQLException;
}
