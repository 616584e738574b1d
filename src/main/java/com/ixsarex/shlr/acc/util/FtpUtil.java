/*
 * Wraps one FtpClient session to connect, log in, list remote directories and copy files in binary
 * mode between the local disk and the server. Calls go in order: openServer, then login, which
 * records the server's current directory in workPath, then any listing or transfer, then logout.
 * Every listing and transfer first changes to workPath and, where given, to a path below it, so
 * relative paths resolve from the login directory and not from wherever an earlier call left the
 * session. The three list methods read the server's text listing line by line and pick fields by
 * position, while get and send stream bytes through a fixed-size buffer.
 */
package com.ixsarex.shlr.acc.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

/**
 * Ftp工具类<br> 
 */
public class FtpUtil
{
    /**
     * Single connection shared by every method, so all operations on one FtpUtil run over the same
     * session and see each other's directory changes.
     */
    private FtpClient client = null;

    /**
     * Remote directory reported by pwd right after login. It stays null until login succeeds, and
     * each listing and transfer changes back to it first so directory changes from earlier calls
     * do not carry over.
     */
    private String workPath = null;

    // Ftp 端口
    private static final int DEFAULT_PORT = 21;

    // 缓冲大小
    private static final int BUFFER_SIZE = 1024 * 64;

    /**
     * Separator used to join remote names in listDirectoryNames. FTP paths use a forward slash on
     * every platform.
     */
    private static final String SEPARATOR = "/";

    /**
     * 默认构造函数
     * 
     */
    public FtpUtil()
    {
        // Creates the client without connecting. openServer must run before login or any other
        // operation.
        client = new FtpClient();
    }

    /**
     * 打开服务器，失败时忽略异常
     * 
     * @param serverName - 服务器名
     * @param port - 服务端口 
     * @throws IOException - 若操作失败 
     */
    public void openServer(String serverName,int port) throws IOException
    {
        // Any IOException from the connect is caught and dropped, so no IOException leaves this
        // method and it returns normally even when the server cannot be reached.
        try
        {
            client.openServer(serverName,port);
        }
        catch (IOException ioex)
        {
        }
    }

    /**
     * 打开服务器，失败时忽略异常
     * 
     * @param serverName - 服务器名
     * @throws IOException - 若操作失败 
     */
    public void openServer(String serverName) throws IOException
    {
        try
        {
            // Connects on DEFAULT_PORT (21) through the two-argument overload, which already drops
            // connect failures.
            openServer(serverName,DEFAULT_PORT);
        }
        catch (IOException ioex)
        {
        }
    }

    /**
     * 登陆服务器
     * 
     * @param name - 用户名
     * @param password - 密码
     * @throws IOException - 若操作失败
     */
    public void login(String name,String password) throws IOException
    {
        try
        {
            client.login(name,password);
            // pwd is read only after a successful login, fixing workPath as the base directory for
            // every later listing and transfer.
            workPath = client.pwd();
        }
        catch (IOException ioex)
        {
            // A failure in login or pwd is replaced by an IOException whose message comes from
            // resource key exception09. The original exception is not attached as the cause.
            throw new IOException(ResTools.getString("exception09"));
        }
    }

    /**
     * 列出路径下的目录名
     * 
     * @param path - 路径名
     * @return 目录信息列表
     * @throws IOException - 若操作失败
     */
    public List listDirectoryNames(String path) throws IOException
    {
        BufferedReader br = null;
        try
        {
            List directoryList = new ArrayList();
            // Changing to workPath first makes path relative to the login directory, whatever
            // directory a previous call left the session in.
            client.cd(workPath);
            client.cd(path);

            // 获取目录列表
            br = new BufferedReader(new InputStreamReader(client.list()));

            // 格式为：
            // drwxrwxrwx 3 root root 4096 Sep 29 10:05 nms
            String line = null;
            while ((line = br.readLine()) != null)
            {
                // Keeps only lines whose first character is 'd', which marks a directory in a
                // Unix-style long listing. File, link and total lines are skipped.
                if (line.indexOf("d") == 0)
                {
                    StringTokenizer st = new StringTokenizer(line," ");
                    String directoryName = null;
                    // When the loop ends, directoryName holds the last space-separated token,
                    // which is taken as the entry name.
                    while (st.hasMoreTokens())
                    {
                        directoryName = st.nextToken();
                    }
                    if (!directoryName.equals(".") &&
                        !directoryName.equals(".."))
                    {
                        // Entries are returned prefixed with the requested path. For example, path
                        // "data" and listed name "nms" give "data/nms".
                        directoryList.add(path + SEPARATOR + directoryName);
                    }
                }
            }
            // Closes the listing reader on the success path. The catch block below does the same
            // on failure.
            br.close();
            return directoryList;
        }
        catch (IOException ioex)
        {
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            catch (Throwable ignore) 
            {
            }
            // After the reader is closed, the failure is rethrown as a new IOException with no
            // message or cause.
            throw new IOException();

        }
    }

    /**
     * 列出路径下的文件名
     * 
     * @param path - 路径名
     * @return 文件信息列表
     * @throws IOException - 若操作失败
     */
    public List listFileNames(String path) throws IOException
    {
        BufferedReader br = null;
        try
        {
            List fileList = new ArrayList();
            client.cd(workPath);
            client.cd(path);

            // 获取文件列表
            br = new BufferedReader(new InputStreamReader(client.list()));

            // 格式为：
            // drwxrwxrwx 3 root root 4096 Sep 29 10:05 nms
            // drwxrwxrwx 7 root root 4096 Oct 28 15:53 oracle
            //  -rwxrwxrwx 1 root root 4096 Oct 28 15:53 abc.txt
            String line = null;
            while ((line = br.readLine()) != null)
            {
                // Every line not starting with 'd' counts as a file, and its name is the text
                // after the leading fields.
                if (line.indexOf("d") != 0)
                {
                    StringTokenizer st = new StringTokenizer(line," ");
                    // 字段不足的行不是文件记录，跳过
                    if (st.countTokens() < 3)
                    {
                        continue;
                    }
                    String fileName = null;
                    // A long listing has 8 leading fields before the name.
                    int skip = st.countTokens() > 8 ? 8 : st.countTokens() - 1;
                    // Traced examples of the skip count: a 9-token long-listing line (permissions,
                    // links, owner, group, size, three timestamp fields, name) skips 8 tokens and
                    // keeps the name. A 10-token line also skips 8 and joins the last two tokens,
                    // giving "my file.txt". A 4-token line skips 3 and keeps only the last token.
                    for (int i = 0; i < skip; i++)
                    {
                        st.nextToken();
                    }
                    while (st.hasMoreTokens())
                    {
                        String token = st.nextToken();
                        // Rejoining with single spaces restores names that contain spaces. A run
                        // of several spaces becomes one, because the tokenizer drops empty tokens.
                        fileName = (fileName == null) ? token : fileName + " " + token;
                    }
                    fileList.add(fileName);
                }
            }
            br.close();
            return fileList;
        }
        catch (IOException ioex)
        {
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            catch (Throwable ignore) 
            {
            }
            throw new IOException();
        }
    }

    /**
     * 列出路径下的文件信息
     * 
     * @param path - 路径名
     * @return 文件信息数组
     * @throws IOException - 若操作失败
     */
    public List listFileInfoArray(String path) throws IOException
    {
        BufferedReader br = null;
        try
        {
            List fileList = new ArrayList();
            client.cd(workPath);
            client.cd(path);

            // 获取文件列表
            br = new BufferedReader(new InputStreamReader(client.list()));

            // 格式为：
            // drwxrwxrwx 3 root root 4096 Sep 29 10:05 nms
            // drwxrwxrwx 7 root root 4096 Oct 28 15:53 oracle
            //  -rwxrwxrwx 1 root root 4096 Oct 28 15:53 abc.txt
            String line = null;
            while ((line = br.readLine()) != null)
            {
                if (line.indexOf("d") != 0)
                {
                    // Fields are read by position as date, time, size, then name. This matches a
                    // DOS-style listing, where directories show <DIR> in place of a size.
                    StringTokenizer st = new StringTokenizer(line," ");
                    // 字段不足的记录跳过
                    if (st.countTokens() < 3)
                    {
                        continue;
                    }

                    // Each entry is built as "date time;size;name". For example, tokens A B 4096
                    // my file.txt give "A B;4096;my file.txt".
                    StringBuffer fileInfo = new StringBuffer();

                    // 先取时间
                    for (int i = 0; i < 2; i++)
                    {
                        // The earlier check that at least 3 tokens exist guarantees that both
                        // timestamp tokens and the size token are present.
                        if (st.hasMoreTokens())
                        {
                            if (i == 0)
                            {
                                fileInfo.append(st.nextToken() + " ");
                            }
                            else
                            {
                                fileInfo.append(st.nextToken());
                            }
                        }
                    }
                    fileInfo.append(";");

                    // 取文件大小
                    String temp = null;
                    if (st.hasMoreTokens())
                    {
                        temp = st.nextToken();
                    }

                    // 如果是目录则长度为 0
                    if (temp.equalsIgnoreCase("<DIR>"))
                    {
                        // Directories are recorded with size 0. The <DIR> comparison ignores case.
                        fileInfo.append(0 + ";");
                    }
                    else
                    {
                        fileInfo.append(temp + ";");
                    }

                    // 取文件名
                    while (st.hasMoreTokens())
                    {
                        // The remaining tokens are joined with single spaces to rebuild the name.
                        fileInfo.append(st.nextToken());
                        if (st.hasMoreTokens())
                        {
                            fileInfo.append(" ");
                        }
                    }
                    // The list holds StringBuffer objects, not Strings, so callers must call
                    // toString before comparing or using them as text.
                    fileList.add(fileInfo);
                }
            }
            br.close();

            return fileList;
        }
        catch (IOException ioex)
        {
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            catch (Throwable ignore) 
            {
            }
            throw new IOException();
        }
    }

    /**
     * 取FTP文件，传输失败时关闭流并忽略异常
     * 
     * @param localFileName - 本地文件名
     * @param remoteFileName - 远程参数文件名
     * @throws IOException - 若操作失败
     */
    public void get(String localFileName,String remoteFileName)
            throws IOException
    {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try
        {
            // Binary mode copies bytes unchanged. ASCII mode may rewrite line endings during
            // transfer.
            client.cd(workPath);
            client.binary();
            // The remote stream is opened before any local directory or file is created.
            bis = new BufferedInputStream(client.get(remoteFileName));

            File localFile = new File(localFileName);
            File parentDir = localFile.getParentFile();
            // getParentFile is null for a bare file name, and the file is then written to the
            // working directory with no directories created.
            if (parentDir != null)
            {
                if (!parentDir.exists())
                {
                    parentDir.mkdirs();
                }
            }
            // The false argument truncates an existing local file instead of appending to it.
            bos = new BufferedOutputStream(new FileOutputStream(localFileName,
                    false));
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = 0;
            while ((count = bis.read(buffer)) != -1)
            {
                bos.write(buffer,0,count);
            }
            bis.close();
            bos.close();
        }
        catch (IOException ioex)
        {
            // On failure both streams are closed and the exception is not rethrown, so the call
            // returns normally and the local file may hold only part of the data.
            if (bis != null)
            {
                bis.close();
            }
            
             if (bos != null)
             {
             bos.close();
             }
        }
    }

    public void get(String localFileName, String remotePath 
    		                 ,String remoteFileName)
            throws IOException {
        TelnetInputStream is = null;
        FileOutputStream os = null;
        try {
            // Changes to workPath and then to remotePath, so a relative remotePath is resolved
            // from the login directory.
            client.cd(workPath);
            client.cd(remotePath);
        	client.binary();

            is = client.get(remoteFileName);

            // Unlike the two-argument get, no parent directories are created here. An existing
            // file at this path is overwritten.
            File file_out = new File(localFileName);

            // 下载
            os = new FileOutputStream(file_out);
            // Copies in 1 KB chunks over unbuffered streams until read returns -1.
            byte[] bytes = new byte[1024];
            int c;
            while ((c = is.read(bytes)) != -1) {
                os.write(bytes, 0, c);
            }
            is.close();
            os.close();
        } catch (IOException ex) {
            // Failures are printed, the streams are closed and the exception reaches the caller.
            ex.printStackTrace();
            closeQuietly(is);
            closeQuietly(os);
            // The original exception is rethrown after cleanup, so callers do see the failure.
            throw ex;
        }
    }

    
    
    
    
    /**
     * 发送本地文件到FTP模块
     * 
     * @param localFileName - 本地文件名
     * @param remoteFileName - 远程参数文件名
     * @throws IOException - 若操作失败
     */
    public void send(String localFileName,String remoteFileName)
            throws IOException
    {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try
        {
            client.cd(workPath);
            client.binary();
            // The local file is opened before put is called, so a missing local file fails before
            // any remote file is created.
            bis = new BufferedInputStream(new FileInputStream(localFileName));
            bos = new BufferedOutputStream(client.put(remoteFileName));

            File remoteFile = new File(remoteFileName);
            File parentDir = remoteFile.getParentFile();
            if (parentDir != null)
            {
                if (!parentDir.exists())
                {
                    parentDir.mkdirs();
                }
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = 0;
            while ((count = bis.read(buffer)) != -1)
            {
                bos.write(buffer, 0, count);
            }
            bis.close();
            // Closing bos flushes the last buffered bytes to the data connection and ends the
            // upload. Without this close, the tail of the file would stay in the buffer.
            bos.close();
        }
        catch (IOException ioex)
        {
            if (bis != null)
            {
                bis.close();
            }
            if (bos != null)
            {
                bos.close();
            }
            // Unlike the two-argument get, send rethrows the original exception after closing both
            // streams.
            throw ioex;
        }
    }

    
    public void send(String localFileName, String remotePath
    		                  , String remoteFileName) throws IOException {

        TelnetOutputStream os = null;
        FileInputStream is = null;
        try {
        	client.cd(workPath);
        	client.cd(remotePath);
            client.binary();
            // Here put is issued before the local file is opened, so a missing local file is
            // detected only after the remote file has been requested.
            os = client.put(remoteFileName);

            File file_in = new File(localFileName);

            // 发送
            is = new FileInputStream(file_in);
            byte[] bytes = new byte[1024];
            int c;
            while ((c = is.read(bytes)) != -1) {
                os.write(bytes, 0, c);
            }
            is.close();
            // Closing the output stream ends the data transfer, so the remote file is complete
            // only after this call.
            os.close();
        } catch (IOException ex) {
            // Failures are printed, the streams are closed and the exception reaches the caller.
            ex.printStackTrace();
            closeQuietly(is);
            closeQuietly(os);
            throw ex;
        }
    }
    
    
    
    /**
     * 注销
     * 
     * @throws IOException - 若操作失败
     */
    public void logout() throws IOException
    {
        try
        {
            // closeServer runs only while a connection is open, so calling logout when not
            // connected does nothing.
            if (client.serverIsOpen())
            {
                client.closeServer();
            }
        }
        catch (IOException ioex)
        {
            // A close failure is replaced by an IOException whose message comes from resource key
            // exception10.
            throw new IOException(ResTools.getString("exception10"));
        }
    }

    /**
     * Closes a stream if it is non-null and ignores any IOException from close, so the exception
     * rethrown by the caller stays the original one.
     */
    private static void closeQuietly(Closeable c)
    {
        try
        {
            if (c != null)
            {
                c.close();
            }
        }
        catch (IOException ignore)
        {
        }
    }
}
