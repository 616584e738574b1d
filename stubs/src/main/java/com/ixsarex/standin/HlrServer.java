package com.ixsarex.standin;

import com.ixsarex.shlr.acc.dataEntity.other.SupplementItem;
import com.ixsarex.shlr.acc.dataEntity.other.SupplementType;
import com.ixsarex.shlr.acc.persistent.Constant;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CommonEntity;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.CompositeEntityProperty;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.PackException;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType.PropertyConfig;
import com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.stringType.String_Wrap;
import com.ixsarex.shlr.acc.wrap.msgBody.PublicKeyProcess;
import com.ixsarex.shlr.acc.wrap.msgBody.TLVNestedRecord;
import com.ixsarex.shlr.model.group.MgmtGroupHelper;
import com.ixsarex.shlr.model.netselect.BWListTemplate;
import com.ixsarex.shlr.model.netselect.CIDItem;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Stand-in for the HLR network element (the real one can't be had), for tests and the program's
 * start: a TCP server on a loopback port that speaks the 7E A5 frame of the HLR business messages,
 * one thread per connection, keeps subscribers in memory keyed by UID (each a map of tag to the
 * records it was sent) and answers every command of the module from them; teams, templates, CLEC/CID
 * records and management groups start from standin/hlr-seed.properties. A reply longer than 1024
 * body bytes goes out in numbered packets. Settings: -Dhlr.port (main only, default 9777),
 * -Dhlr.version (default HLR3000 R001B17D01), -Dstandin.mgmt.dir (uploaded burning files, read when
 * the management server stand-in runs in another process).
 */
public class HlrServer extends LoopbackServer {

	private static final int OK = 0;
	private static final int FAIL = 1;

	private static final int MAX_BODY = 1024;

	/** Time the batch burning takes per user. */
	private static final long BURN_MILLIS = 200;

	private static final int NEXT = 0;
	private static final int PREVIOUS = 1;
	private static final int FIRST = 2;

	private static final short UID = CommonEntity.UID;
	private static final short PID = CommonEntity.PID;
	private static final short TELNO = CommonEntity.TELNO;
	private static final short STATUS = CommonEntity.TerminalStaticStatus;
	private static final short BUSINESS = CommonEntity.VoSerOrDataType;

	private static final short[] BURN_TAGS = { UID, PID, CommonEntity.PORT, CommonEntity.CLEC, CommonEntity.TerminalType };

	private static String tagTable;

	private final Map<String, Map<Short, byte[]>> users = new TreeMap<String, Map<Short, byte[]>>();
	private final Map<Short, byte[]> listDefaults = new HashMap<Short, byte[]>();

	private final Map<Integer, String> teams = new TreeMap<Integer, String>();
	private final Map<Integer, String> roams = new TreeMap<Integer, String>();
	private final Map<Integer, String> sds = new TreeMap<Integer, String>();
	private final Map<Integer, String> clecs = new TreeMap<Integer, String>();
	private final Map<String, String> groups = new TreeMap<String, String>();
	private final Map<Integer, String> netSelectNames = new TreeMap<Integer, String>();
	private final Map<Integer, byte[]> netSelectCids = new HashMap<Integer, byte[]>();
	private final Map<String, Burning> burnings = new HashMap<String, Burning>();

	private static class Burning {
		final List<Map<Short, byte[]>> users = new ArrayList<Map<Short, byte[]>>();
		final long start = System.currentTimeMillis();
		int done;
	}

	private HlrServer(int port) throws IOException {
		super(port);
	}

	public static HlrServer start(int port) throws IOException {
		useTagTable();
		HlrServer hlr = new HlrServer(port);
		hlr.seed();
		hlr.listen("hlr-standin");
		return hlr;
	}

	public static void main(String[] args) throws Exception {
		HlrServer hlr = start(Integer.getInteger("hlr.port", 9777));
		System.out.println("HLR stand-in on 127.0.0.1:" + hlr.getPort());
		Thread.currentThread().join();
	}

	/**
	 * The module's codec reads its tag table from a file: a copy of the class path's one.
	 */
	private static synchronized void useTagTable() throws IOException {
		if (tagTable == null) {
			Path copy = Files.createTempFile("TVconfig", ".xml");
			copy.toFile().deleteOnExit();
			try (InputStream in = HlrServer.class.getResourceAsStream("/config/hlr/TVconfig.xml")) {
				Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
			}
			tagTable = copy.toString();
		}
		PropertyConfig.setConfigFileName(tagTable);
	}

	private void seed() throws IOException {
		listDefaults.put(PID, record(PID, "FFFFFFFF"));
		listDefaults.put(TELNO, record(TELNO, ""));
		listDefaults.put(CommonEntity.TerminalType, record(CommonEntity.TerminalType, -1));
		Properties seed = new Properties();
		try (Reader in = new InputStreamReader(HlrServer.class.getResourceAsStream("/standin/hlr-seed.properties"),
				StandardCharsets.UTF_8)) {
			seed.load(in);
		}
		Map<String, Map<Integer, String>> lists = Map.of("team", teams, "roam", roams, "sd", sds, "clec", clecs);
		for (String key : seed.stringPropertyNames()) {
			String kind = key.substring(0, key.indexOf('.'));
			String id = key.substring(key.indexOf('.') + 1);
			String value = seed.getProperty(key);
			if (kind.equals("group")) {
				groups.put(id, value);
			} else if (kind.equals("netselect")) {
				String[] parts = value.split("\\|");
				BWListTemplate template = new BWListTemplate();
				for (String cid : parts[1].split(",")) {
					CIDItem item = new CIDItem();
					item.setPermission(Integer.parseInt(cid.substring(0, cid.indexOf(':'))));
					item.setCid(cid.substring(cid.indexOf(':') + 1));
					template.getCidList().add(item);
				}
				netSelectNames.put(Integer.valueOf(id), parts[0]);
				netSelectCids.put(Integer.valueOf(id), record(CommonEntity.CIDList, template.getBWListTLVs()));
			} else {
				lists.get(kind).put(Integer.valueOf(id), value);
			}
		}
	}

	void serve(Socket client) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		OutputStream out = client.getOutputStream();
		while (true) {
			if (in.readUnsignedByte() != 0x7E || in.readUnsignedByte() != 0xA5) {
				return;
			}
			byte[] request = new byte[in.readUnsignedShort() - 2];
			in.readFully(request);
			in.skipNBytes(2);
			if (request.length >= 28 && request[0] == 0) {
				out.write(answer(request));
				out.flush();
			}
		}
	}

	private synchronized byte[] answer(byte[] request) {
		int bodyLength = (request[26] & 0xFF) << 8 | request[27] & 0xFF;
		byte[] body = Arrays.copyOfRange(request, 28, Math.min(request.length, 28 + bodyLength));
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		int flag;
		try {
			flag = command(request[4] & 0xFF, request[5] & 0xFF, records(body), reply);
		} catch (RuntimeException e) {
			flag = FAIL;
		}
		if (flag != OK) {
			reply.reset();
		}
		return frames(request, flag, concat(record(CommonEntity.Flag, flag), reply.toByteArray()));
	}

	/**
	 * Carries out one command on the store and writes its reply records after the flag.
	 */
	private int command(int object, int type, Map<Short, byte[]> req, ByteArrayOutputStream reply) {
		String uid = text(req, UID);
		Map<Short, byte[]> user = uid == null ? null : users.get(uid);
		switch (object << 8 | type) {
		case 16 << 8 | 3:
			reply.writeBytes(record(CommonEntity.Version, System.getProperty("hlr.version", "HLR3000 R001B17D01")));
			return OK;
		case 85 << 8 | 0:
			if (user != null && accounted(user)) {
				return FAIL;
			}
			user = user(uid);
			user.putAll(req);
			String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			user.put(CommonEntity.CREATEDATE, record(CommonEntity.CREATEDATE, now));
			setBits(user, STATUS, 0x07, 1);
			return OK;
		case 85 << 8 | 1:
			return users.remove(uid) == null ? FAIL : OK;
		case 85 << 8 | 2:
		case 96 << 8 | 2:
			if (user == null) {
				return FAIL;
			}
			user.putAll(req);
			return OK;
		case 85 << 8 | 3:
			if (user == null) {
				return FAIL;
			}
			user.values().forEach(reply::writeBytes);
			return OK;
		case 85 << 8 | 4:
			listUsers(req, reply);
			return OK;
		case 108 << 8 | 0:
		case 108 << 8 | 2:
			burn(req);
			return OK;
		case 108 << 8 | 1:
			if (user == null) {
				return FAIL;
			}
			if (accounted(user)) {
				for (int i = 1; i < BURN_TAGS.length; i++) {
					user.remove(BURN_TAGS[i]);
				}
			} else {
				users.remove(uid);
			}
			return OK;
		case 88 << 8 | 0:
		case 88 << 8 | 1:
			if (user == null || !accounted(user)) {
				return FAIL;
			}
			setBits(user, STATUS, 0x60, type == 0 ? 0x20 : 0);
			return OK;
		case 80 << 8 | 0:
		case 80 << 8 | 1:
		case 81 << 8 | 0:
		case 81 << 8 | 1:
		case 0x81 << 8 | 0:
		case 0x81 << 8 | 1:
			if (user == null || !accounted(user)) {
				return FAIL;
			}
			if (type == 0) {
				user.putAll(req);
			}
			int bit = object == 80 ? 1 : object == 81 ? 2 : 4;
			setBits(user, BUSINESS, bit, type == 0 ? bit : 0);
			return OK;
		case 96 << 8 | 3:
			if (user == null) {
				return FAIL;
			}
			reply.writeBytes(user.get(UID));
			supplements(user, reply);
			return OK;
		case 109 << 8 | 2:
			String newUid = text(req, PID);
			if (user == null || users.containsKey(newUid)) {
				return FAIL;
			}
			users.remove(uid);
			user.put(UID, record(UID, newUid));
			users.put(newUid, user);
			return OK;
		case 110 << 8 | 3:
			reply.writeBytes(PublicKeyProcess.orderShort(CommonEntity.TeamList));
			reply.write(teams.size());
			for (Map.Entry<Integer, String> team : teams.entrySet()) {
				reply.write(team.getKey());
				reply.writeBytes(String_Wrap.packString(team.getValue(), 51, "\0"));
				reply.writeBytes(new byte[7]); // zeros up to the 59 bytes of a TemplateStruct
			}
			return OK;
		case 0x84 << 8 | 3:
			reply.writeBytes(record(CommonEntity.RID, new ArrayList<Integer>(roams.keySet())));
			reply.writeBytes(record(CommonEntity.RoamTempletName, new ArrayList<String>(roams.values())));
			return OK;
		case 0x85 << 8 | 3:
			reply.writeBytes(record(CommonEntity.SD_INDEX, new ArrayList<Integer>(sds.keySet())));
			reply.writeBytes(record(CommonEntity.SdTempletName, new ArrayList<String>(sds.values())));
			return OK;
		case 0x83 << 8 | 3:
			reply.writeBytes(record(CommonEntity.CLEC, new ArrayList<Integer>(clecs.keySet())));
			reply.writeBytes(record(CommonEntity.CID, new ArrayList<String>(clecs.values())));
			return OK;
		case 0x83 << 8 | 0:
		case 0x83 << 8 | 1:
		case 0x83 << 8 | 2:
		case 0x83 << 8 | 4:
			return netSelect(type, req, reply);
		case 0x86 << 8 | 0:
		case 0x86 << 8 | 1:
		case 0x86 << 8 | 2:
		case 0x86 << 8 | 4:
			return group(type, req, reply);
		case 112 << 8 | 0:
		case 112 << 8 | 3:
			return burning(type, req, reply);
		default:
			return FAIL;
		}
	}

	/**
	 * One page of users by UID, by PID (with the UID as a second key) or by telephone number, from
	 * the given one on (first), after it (next) or before it (previous).
	 */
	private void listUsers(Map<Short, byte[]> req, ByteArrayOutputStream reply) {
		short key = req.containsKey(TELNO) ? TELNO : req.containsKey(PID) ? PID : UID;
		int direction = Integer.parseInt(text(req, CommonEntity.IndexType));
		String anchor = text(req, key) + (key == PID ? " " + text(req, UID) : "");
		TreeMap<String, Map<Short, byte[]>> sorted = new TreeMap<String, Map<Short, byte[]>>();
		for (Map<Short, byte[]> user : users.values()) {
			if (user.containsKey(key)) {
				sorted.put(text(user, key) + (key == UID ? "" : " " + text(user, UID)), user);
			}
		}
		SortedMap<String, Map<Short, byte[]>> range = direction == PREVIOUS ? sorted.headMap(anchor)
				: sorted.tailMap(key == TELNO && direction == NEXT ? anchor + " \uffff" : anchor, direction == FIRST);
		List<Map<Short, byte[]>> found = new ArrayList<Map<Short, byte[]>>(range.values());
		int from = direction == PREVIOUS ? Math.max(0, found.size() - Constant.pageSize) : 0;
		for (Map<Short, byte[]> user : found.subList(from, Math.min(found.size(), from + Constant.pageSize))) {
			for (short tag : new short[] { UID, PID, TELNO, CommonEntity.TerminalType, STATUS, BUSINESS }) {
				reply.writeBytes(user.getOrDefault(tag, listDefaults.get(tag)));
			}
		}
	}

	/**
	 * A burned user is kept, or made, with the burn's records; one that is neither accounted nor
	 * burned becomes burned.
	 */
	private void burn(Map<Short, byte[]> req) {
		Map<Short, byte[]> user = user(text(req, UID));
		user.putAll(req);
		if ((bits(user, STATUS) & 0x07) == 0) {
			setBits(user, STATUS, 0x07, 2);
		}
	}

	/**
	 * The settings of each supplementary service the user is permitted (in the stored 1091), or
	 * the service's deactivated setting when none was stored.
	 */
	private void supplements(Map<Short, byte[]> user, ByteArrayOutputStream reply) {
		SupplementType permitted = (SupplementType) value(user, CommonEntity.SUPPLEMENTTYPE);
		if (permitted == null) {
			return;
		}
		for (int i = 0; i < SupplementType.OPER_SUP_SERVICE.length; i++) {
			SupplementItem service = new SupplementItem();
			service.setSupplementNo(SupplementType.OPER_SUP_SERVICE[i]);
			for (SupplementItem item : permitted.supplementItems) {
				if (item.getSupplementNo() == service.getSupplementNo() && item.supplementValue == 1) {
					short tag = SupplementType.OPER_SUP_SERVICE_TAGS[i];
					byte[] off = concat(PublicKeyProcess.orderShort(tag),
							tag == CommonEntity.Supplement_CallOutLimit ? new byte[] { 1, 0, 0, 0, 0 } : new byte[] { 1 });
					reply.writeBytes(user.getOrDefault(tag, off));
				}
			}
		}
	}

	private int netSelect(int type, Map<Short, byte[]> req, ByteArrayOutputStream reply) {
		if (type == 1) {
			List<TLVNestedRecord> list = new ArrayList<TLVNestedRecord>();
			for (Map.Entry<Integer, String> template : netSelectNames.entrySet()) {
				TLVNestedRecord item = new TLVNestedRecord();
				item.setValue(BWListTemplate.NetSelectTmpId_NAME, template.getKey());
				item.setValue(BWListTemplate.NetSelectTplName_NAME, template.getValue());
				list.add(item);
			}
			reply.writeBytes(record(CommonEntity.NetSelectTmpList, list));
			return OK;
		}
		Integer id = Integer.parseInt(text(req, CommonEntity.NetSelectTmpId)) & 0xFF;
		if (type == 0) {
			netSelectNames.put(id, text(req, CommonEntity.NetSelectTplName));
			netSelectCids.put(id, req.getOrDefault(CommonEntity.CIDList, new byte[0]));
			return OK;
		}
		if (!netSelectNames.containsKey(id)) {
			return FAIL;
		}
		if (type == 2) {
			reply.writeBytes(netSelectCids.get(id));
		} else {
			netSelectNames.remove(id);
			netSelectCids.remove(id);
		}
		return OK;
	}

	/**
	 * Management groups by decoded id; a group's parent has its id without the last two digits.
	 */
	private int group(int type, Map<Short, byte[]> req, ByteArrayOutputStream reply) {
		String encoded = text(req, CommonEntity.PAGE_SIZE);
		String id = encoded == null ? null : MgmtGroupHelper.decodeId(encoded);
		if (type == 4) {
			List<String> ids = new ArrayList<String>();
			List<String> names = new ArrayList<String>();
			for (Map.Entry<String, String> group : groups.entrySet()) {
				if (id == null || id.equals(group.getKey())) {
					ids.add(MgmtGroupHelper.encodeId(group.getKey()));
					names.add(group.getValue());
				}
			}
			if (ids.isEmpty() && id != null) {
				return FAIL;
			}
			reply.writeBytes(record(CommonEntity.PAGE_SIZE, ids));
			reply.writeBytes(record(CommonEntity.Team, names));
			return OK;
		}
		if (type == 0) {
			String parent = id.substring(0, Math.max(0, id.length() - 2));
			if (id.isEmpty() || groups.containsKey(id) || !(parent.isEmpty() || groups.containsKey(parent))) {
				return FAIL;
			}
		} else if (!groups.containsKey(id)) {
			return FAIL;
		}
		if (type == 1) {
			groups.keySet().removeIf(group -> group.startsWith(id));
		} else {
			groups.put(id, text(req, CommonEntity.Team));
		}
		return OK;
	}

	/**
	 * Start burns the users of an uploaded file, one a line: UID, PID, port, CLEC, terminal type,
	 * comma separated (lines not starting with an 8-digit hex UID are skipped), one user every
	 * BURN_MILLIS; the progress query tells how far it got.
	 */
	private int burning(int type, Map<Short, byte[]> req, ByteArrayOutputStream reply) {
		String fileName = text(req, CommonEntity.FileName);
		Burning burning;
		if (type == 0) {
			byte[] content = uploadedFile(fileName);
			if (content == null) {
				return FAIL;
			}
			burning = new Burning();
			for (String line : new String(content, StandardCharsets.ISO_8859_1).split("\\R")) {
				String[] fields = line.trim().split("\\s*,\\s*");
				if (fields[0].matches("[0-9A-Fa-f]{8}")) {
					Map<Short, byte[]> burn = new LinkedHashMap<Short, byte[]>();
					for (int i = 0; i < fields.length && i < BURN_TAGS.length; i++) {
						if (!fields[i].isEmpty()) {
							burn.put(BURN_TAGS[i], record(BURN_TAGS[i], fields[i]));
						}
					}
					burning.users.add(burn);
				}
			}
			burnings.put(fileName, burning);
			return OK;
		}
		burning = burnings.get(fileName);
		if (burning == null) {
			return FAIL;
		}
		int total = burning.users.size();
		long due = Math.min(total, (System.currentTimeMillis() - burning.start) / BURN_MILLIS);
		while (burning.done < due) {
			burn(burning.users.get(burning.done++));
		}
		reply.writeBytes(record(CommonEntity.TotalBurningItemsCount, total));
		reply.writeBytes(record(CommonEntity.CurrentBurningPer, total == 0 ? 100 : burning.done * 100 / total));
		reply.writeBytes(record(CommonEntity.ProgressCommandOrder, req.containsKey(CommonEntity.ProgressCommandOrder)
				? text(req, CommonEntity.ProgressCommandOrder) : "0"));
		reply.writeBytes(record(CommonEntity.CurrentBurningResult, burning.done == total ? 1 : 0));
		return OK;
	}

	private static byte[] uploadedFile(String fileName) {
		byte[] content = ManagementServer.getUploadedFile(fileName);
		Path file = Path.of(System.getProperty("standin.mgmt.dir", "target/mgmt")).resolve(Path.of(fileName).getFileName());
		try {
			return content != null || !Files.exists(file) ? content : Files.readAllBytes(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The stored user, or a new one neither accounted nor burned, with no business, double card
	 * off and no roaming template.
	 */
	private Map<Short, byte[]> user(String uid) {
		return users.computeIfAbsent(uid, key -> new LinkedHashMap<Short, byte[]>(Map.of(STATUS, record(STATUS, 0),
				BUSINESS, record(BUSINESS, 0), CommonEntity.TWINFLAG, record(CommonEntity.TWINFLAG, 0),
				CommonEntity.RID, record(CommonEntity.RID, 0))));
	}

	private static boolean accounted(Map<Short, byte[]> user) {
		return (bits(user, STATUS) & 0x07) == 1;
	}

	private static int bits(Map<Short, byte[]> user, short tag) {
		return Integer.parseInt(text(user, tag)) & 0xFF;
	}

	private static void setBits(Map<Short, byte[]> user, short tag, int mask, int value) {
		user.put(tag, record(tag, bits(user, tag) & ~mask | value));
	}

	/**
	 * The HLR reply: packets of at most MAX_BODY body bytes numbered from 0, the last one marked
	 * complete, each with the request's session, object, type and operator.
	 */
	private static byte[] frames(byte[] request, int flag, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = Math.max(1, (body.length + MAX_BODY - 1) / MAX_BODY);
		for (int n = 0; n < count; n++) {
			byte[] part = Arrays.copyOfRange(body, n * MAX_BODY, Math.min(body.length, (n + 1) * MAX_BODY));
			ByteBuffer frame = ByteBuffer.allocate(34 + part.length);
			frame.put((byte) 0x7E).put((byte) 0xA5).putShort((short) (30 + part.length));
			frame.put((byte) 1).put(request, 1, 5);
			frame.put((byte) flag).put((byte) (n == count - 1 ? 1 : 0)).put((byte) n);
			frame.put(request, 9, 17).putShort((short) part.length).put(part);
			frame.put((byte) 0x7E).put((byte) 0x0D);
			out.writeBytes(frame.array());
		}
		return out.toByteArray();
	}

	/**
	 * The body's records by tag, as sent (repeated tags one after another); reading stops at a tag
	 * the table doesn't know.
	 */
	private static Map<Short, byte[]> records(byte[] body) {
		Map<Short, byte[]> records = new LinkedHashMap<Short, byte[]>();
		ByteBuffer buffer = ByteBuffer.wrap(body);
		try {
			while (buffer.remaining() >= 2) {
				int start = buffer.position();
				CompositeEntityProperty property = PropertyConfig.getInstance().createProperty(buffer.getShort());
				if (property == null) {
					break;
				}
				property.unpack(buffer);
				records.merge(property.getTag(), Arrays.copyOfRange(body, start, buffer.position()), HlrServer::concat);
			}
		} catch (PackException e) {
			throw new IllegalArgumentException(e);
		}
		return records;
	}

	private static Object value(Map<Short, byte[]> records, short tag) {
		byte[] bytes = records.get(tag);
		if (bytes == null) {
			return null;
		}
		CommonEntity entity = new CommonEntity();
		try {
			entity.unpack(ByteBuffer.wrap(bytes));
		} catch (PackException e) {
			throw new IllegalArgumentException(e);
		}
		return entity.getValue(tag);
	}

	private static String text(Map<Short, byte[]> records, short tag) {
		Object value = value(records, tag);
		return value == null ? null : value.toString();
	}

	/**
	 * The records of a value, one for each element of a list.
	 */
	private static byte[] record(short tag, Object value) {
		CommonEntity entity = new CommonEntity();
		entity.setValue(tag, value);
		try {
			return entity.pack();
		} catch (PackException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] concat(byte[] first, byte[] second) {
		return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
	}
}
