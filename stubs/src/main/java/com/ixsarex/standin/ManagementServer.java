package com.ixsarex.standin;

import com.ixsarex.dnss.framework.biz.DNSSRequest;
import com.ixsarex.dnss.framework.biz.DNSSResponse;
import com.ixsarex.nms.client.framework.interf.IMessageService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host's management server (the real one can't be had), in process: keeps batch
 * account templates (710001/21 list, 710002/21 detail, 22 add, 24 delete) and uploaded burning files
 * (710101/22) in memory; an uploaded file is also written, under the last part of its name, to the
 * folder named by the system property standin.mgmt.dir (default target/mgmt). Every request carries
 * ROUTE_TAG P01.
 */
public class ManagementServer implements IMessageService {

	private static final String[] TEMPLATE_PARAMS = { "TEMPLATE_TITLE", "TEMPLATE_ITEM_NAME", "TEMPLATE_ITEM_VALUE",
			"TEMPLATE_ITEM_MEMO", "TEMPLATE_ITEM_VARIABLE" };

	private static final ManagementServer instance = new ManagementServer();

	private final Map<String, Map<String, String[]>> templates = new LinkedHashMap<String, Map<String, String[]>>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	public static ManagementServer getInstance() {
		return instance;
	}

	/**
	 * The bytes of an uploaded burning file, or null when none of that name was uploaded.
	 */
	public static byte[] getUploadedFile(String fileName) {
		synchronized (instance) {
			return instance.files.get(fileName);
		}
	}

	public synchronized DNSSResponse invokeHlrService(DNSSRequest req) throws Exception {
		DNSSResponse resp = new DNSSResponse();
		if (!"P01".equals(req.getParamValue("ROUTE_TAG"))) {
			return fail(resp, "unknown route tag " + req.getParamValue("ROUTE_TAG"));
		}
		String code = req.getServiceCode() + "/" + req.getOperCode();
		String name = req.getParamValue("TEMPLATE_NAME");
		if (code.equals("710001/21")) {
			resp.setParamValues("TEMPLATE_NAME", templates.keySet().toArray(new String[0]));
		} else if (code.equals("710002/21")) {
			Map<String, String[]> templet = templates.get(name);
			if (templet == null) {
				return fail(resp, "no template named " + name);
			}
			for (String param : TEMPLATE_PARAMS) {
				resp.setParamValues(param, templet.get(param));
			}
		} else if (code.equals("710002/22")) {
			Map<String, String[]> templet = new LinkedHashMap<String, String[]>();
			for (String param : TEMPLATE_PARAMS) {
				String[] values = req.getParamValues(param);
				templet.put(param, values == null ? new String[0] : values.clone());
			}
			templates.put(name, templet);
		} else if (code.equals("710002/24")) {
			if (templates.remove(name) == null) {
				return fail(resp, "no template named " + name);
			}
		} else if (code.equals("710101/22")) {
			String fileName = req.getParamValue("FILE_NAME");
			if (fileName == null || fileName.isEmpty()) {
				return fail(resp, "no file name");
			}
			byte[] content = parseHex(req.getParamValue("FILE_CONTENT"));
			if (content == null) {
				return fail(resp, "file content is not hex bytes");
			}
			try {
				Path dir = Files.createDirectories(Path.of(System.getProperty("standin.mgmt.dir", "target/mgmt")));
				Files.write(dir.resolve(Path.of(fileName).getFileName()), content);
			} catch (IOException e) {
				return fail(resp, "can't store " + fileName + ": " + e.getMessage());
			}
			files.put(fileName, content);
		} else {
			return fail(resp, "unknown service " + code);
		}
		resp.setResult("0");
		return resp;
	}

	/**
	 * Two hex digits a byte, separated by white space; null when the text isn't that.
	 */
	private static byte[] parseHex(String text) {
		String trimmed = text == null ? "" : text.trim();
		if (trimmed.isEmpty()) {
			return new byte[0];
		}
		String[] parts = trimmed.split("\\s+");
		byte[] bytes = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			if (!parts[i].matches("[0-9a-fA-F]{1,2}")) {
				return null;
			}
			bytes[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return bytes;
	}

	private static DNSSResponse fail(DNSSResponse resp, String reason) {
		resp.setResult("1");
		resp.setReason(reason);
		return resp;
	}
}
