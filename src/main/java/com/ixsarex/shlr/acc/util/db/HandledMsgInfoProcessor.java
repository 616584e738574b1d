/*
 * Turns each row of a message query into a HandledMessageInfo whose fields are all strings,
 * including the msgsendresult and msgcometime columns, and returns the records in row order.
 */
package com.ixsarex.shlr.acc.util.db;

import com.ixsarex.shlr.acc.util.db.resultdata.HandledMessageInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HandledMsgInfoProcessor implements ResultProcessor {
	public Object[] process(ResultSet rs) throws SQLException {
		List list = new ArrayList();
		while(rs.next()){
			HandledMessageInfo handledmsginfo = new HandledMessageInfo();
			// Numeric columns go through getLong or getInt then String.valueOf; for example a
			// msgid of 12345 becomes "12345", and a SQL NULL becomes "0" because the JDBC getters
			// return zero for it.
			handledmsginfo.setMessageId(String.valueOf(rs.getLong("msgid")));
			handledmsginfo.setCallerNum(rs.getString("callernumber"));
			handledmsginfo.setCalledNum(rs.getString("callednumber"));

			handledmsginfo.setValidDate(String.valueOf(rs.getLong("msgvalidity")));
			handledmsginfo.setSendResult(String.valueOf(rs.getInt("msgsendresult")));
			handledmsginfo.setMsgOrigin(String.valueOf(rs.getInt("msgorigin")));
			handledmsginfo.setComeTime(String.valueOf(rs.getLong("msgcometime")));
			handledmsginfo.setSendTime(String.valueOf(rs.getLong("msgsendtime")));
			handledmsginfo.setMsgPriority(String.valueOf(rs.getInt("msgpriority")));

			handledmsginfo.setReportFlag(String.valueOf(rs.getInt("msgreportflag")));
			handledmsginfo.setProtoId(String.valueOf(rs.getInt("msgprotocolid")));
			handledmsginfo.setDataCode(String.valueOf(rs.getInt("msgdatacoding")));

			handledmsginfo.setMsgRef(String.valueOf(rs.getLong("msgref")));
			// The message body is taken as returned by the driver, with no charset conversion
			// here.
			handledmsginfo.setMsgContent(rs.getString("msgcontent"));
			handledmsginfo.setMessageType(String.valueOf(rs.getInt("msgmessagetype")));
		
			list.add(handledmsginfo);
		}
		return list.toArray();
	}
}
