-- The short message database: mariadb DBNAME < schema.sql
-- Text columns hold GBK bytes as Latin-1 characters (EncodingUtil); utf8mb4 keeps all 256 of them.
-- Times are epoch seconds, validity is seconds.

CREATE TABLE groupinfo (
  gid VARCHAR(4) NOT NULL PRIMARY KEY,
  gname VARCHAR(80)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE groupuserinfo (
  gid VARCHAR(4) NOT NULL,
  userid VARCHAR(20) NOT NULL,
  username VARCHAR(64),
  PRIMARY KEY (gid, userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE smnosendtable (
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

CREATE TABLE smrecordtable1 (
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

CREATE TABLE smrecordtable2 (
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

CREATE TABLE smrecordtable3 (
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

CREATE TABLE smrecordtable4 (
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

CREATE TABLE smrecordtable5 (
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

CREATE TABLE smrecordtable6 (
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

CREATE TABLE smrecordtable7 (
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

CREATE TABLE config (
  configname VARCHAR(64) NOT NULL PRIMARY KEY,
  configvalue VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

INSERT INTO config (configname, configvalue) VALUES ('imccallernum', '1000');
