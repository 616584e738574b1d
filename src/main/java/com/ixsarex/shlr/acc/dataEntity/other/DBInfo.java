/*
 * Holds a database connection description (type, IP, port, name, user, password) and serializes
 * its four strings into a fixed 67-byte block. pack writes the IP, database name, user name and
 * password in that order, each through String_Wrap at a fixed width with "\0" as the fill
 * argument. unPack reads them back in the same order into this instance. dbType and dbPort are not
 * on the wire, so they keep their defaults or whatever was set. equals and hashCode cover type,
 * IP, port, name and user, but not the password.
 */
package com.ixsarex.shlr.acc.dataEntity.other;

import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.String_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;

import java.nio.ByteBuffer;
import java.util.Objects;

public class DBInfo extends PublicKeyProcess {

    public static final short TAG = 0x04d4;

    public static final int MYSQL = 1;

    public static final int ORACLE = 2;

    public static final int IP_LENGTH = 16;

    public static final int NAME_LENGTH = 17;

    public static final int PWD_LENGTH = 17;

    public static final int PORT_MYSQL = 3306;

    public static final int PORT_ORACLE = 1521;


    private int dbType = MYSQL;

    private String dbIP;

    private int dbPort = PORT_MYSQL;

    private String dbName;

    private String dbUserName;

    private String dbUserPassword;


    /**
     * 16 + 17 * 2 + 17 = 67 bytes: IP, database name, user name, password.
     */
    private final static int pureLength = 1 * 
    (IP_LENGTH + NAME_LENGTH*2 + PWD_LENGTH);

    /**
     * 67 + 2 = 69; pack itself writes no tag bytes.
     */
    private final static int tvLength = 2 + pureLength;

    /**
     * Returns only the 67 value bytes, with no tag in front.
     */
    public byte[] pack(){
        ByteBuffer tempBuffer = ByteBuffer.allocate(pureLength);

        packPureValue(tempBuffer);

        return tempBuffer.array();
    }

    private void packPureValue(ByteBuffer tempBuffer){
        tempBuffer.put(String_Wrap.packString(dbIP, IP_LENGTH,"\0"));
        tempBuffer.put(String_Wrap.packString(dbName, NAME_LENGTH,"\0"));
        tempBuffer.put(String_Wrap.packString(dbUserName, NAME_LENGTH,"\0"));
        // The password is written at NAME_LENGTH, which equals PWD_LENGTH (17), so the total stays
        // 67.
        tempBuffer.put(String_Wrap.packString(dbUserPassword, NAME_LENGTH,"\0"));
    }

    /**
     * Reads 67 bytes from the current position, overwrites the four string fields of this object
     * and returns this same object.
     */
    public DBInfo unPack(ByteBuffer bodyBuffer){

        dbIP = String_Wrap.unPackString(bodyBuffer, IP_LENGTH);


        dbName = String_Wrap.unPackString(bodyBuffer, NAME_LENGTH);

        dbUserName = String_Wrap.unPackString(bodyBuffer, NAME_LENGTH);

        dbUserPassword = String_Wrap.unPackString(bodyBuffer, NAME_LENGTH);

        return this;
    }

    public int getTvLength(){
        return tvLength;
    }

    public static int getPureLength(){
        return pureLength;
    }

    /**
     * dbIP, dbName and dbUserName must be non-null on this side, or equals throws
     * NullPointerException; the password is not compared.
     */
    public boolean equals(Object newObj) {
        if (newObj instanceof DBInfo) {
            DBInfo dbInfo = (DBInfo) newObj;
            if (this.dbType == dbInfo.getDbType() && 
                    this.dbIP.equals(dbInfo.getDbIP()) && 
                    this.dbPort == dbInfo.getDbPort() && 
                    this.dbName.equals(dbInfo.getDbName()) && 
                    this.dbUserName.equals(dbInfo.getDbUserName()) ) 
            {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Objects.hash accepts null fields and uses the same five fields as equals, so equal objects
     * hash alike.
     */
    public int hashCode() {
        return Objects.hash(dbType, dbIP, dbPort, dbName, dbUserName);
    }

    public int getDbType() {
        return dbType;
    }

    public void setDbType(int dbType) {
        this.dbType = dbType;
    }

    public String getDbIP() {
        return dbIP;
    }

    public void setDbIP(String dbIP) {
        this.dbIP = dbIP;
    }

    public int getDbPort() {
        return dbPort;
    }

    public void setDbPort(int dbPort) {
        this.dbPort = dbPort;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbUserName() {
        return dbUserName;
    }

    public void setDbUserName(String dbUserName) {
        this.dbUserName = dbUserName;
    }

    public String getDbUserPassword() {
        return dbUserPassword;
    }

    public void setDbUserPassword(String dbUserPassword) {
        this.dbUserPassword = dbUserPassword;
    }


}
