-- The short message database: mariadb DBNAME < schema.sql (loading it again changes nothing)
-- Text columns hold GBK bytes as Latin-1 characters (EncodingUtil); utf8mb4 keeps all 256 of them.
-- Times are epoch seconds, validity is seconds.

CREATE TABLE IF NOT EXISTS groupinfo (
  gid VARCHAR(4) NOT NULL PRIMARY KEY,
  gname VARCHAR(80)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS groupuserinfo (
  gid VARCHAR(4) NOT NULL,
  userid VARCHAR(20) NOT NULL,
  username VARCHAR(64),
  PRIMARY KEY (gid, userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smnosendtable (
  msgid BIGINT NOT NULL,
  callernumber VARCHAR(20),
  callednumber VARCHAR(20),
  msgvalidity BIGINT,
  msgorigin INT,
  msgsendtime BIGINT,
  msgpriority INT,
  msgreportflag INT,
  msgprotocolid INT,
  msgdatacoding INT,
  msgref BIGINT,
  msgcontent VARCHAR(160),
  msgmessagetype INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smrecordtable1 (
  msgid BIGINT NOT NULL,
  callernumber VARCHAR(20),
  callednumber VARCHAR(20),
  msgvalidity BIGINT,
  msgsendresult INT,
  msgorigin INT,
  msgcometime BIGINT,
  msgsendtime BIGINT,
  msgpriority INT,
  msgreportflag INT,
  msgprotocolid INT,
  msgdatacoding INT,
  msgref BIGINT,
  msgcontent VARCHAR(160),
  msgmessagetype INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smrecordtable2 LIKE smrecordtable1;

CREATE TABLE IF NOT EXISTS smrecordtable3 LIKE smrecordtable1;

CREATE TABLE IF NOT EXISTS smrecordtable4 LIKE smrecordtable1;

CREATE TABLE IF NOT EXISTS smrecordtable5 LIKE smrecordtable1;

CREATE TABLE IF NOT EXISTS smrecordtable6 LIKE smrecordtable1;

CREATE TABLE IF NOT EXISTS smrecordtable7 LIKE smrecordtable1;

CREATE TABLE IF NOT EXISTS config (
  configname VARCHAR(64) NOT NULL PRIMARY KEY,
  configvalue VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO config (configname, configvalue) VALUES ('imccallernum', '1000');
