/*
 * Stand-in for a camera behind the vendor's cloud: the device that answers the cloud's device
 * command action (ApiTools.deviceCommand / deviceCommands, each `cmd` of CameraTools). Its
 * settings live in memory, grouped in the sections the app reads back (base, net, motion, ...);
 * a set command stores the fields it carries, a get command answers from what is stored.
 * Its SD card holds the recordings it makes (recordToSd), answered over the P2P link (p2pCommand).
 */
package cloud;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SimCamera {

    /** Set commands and the section each one writes. */
    private static final Map<Integer, String> SET_SECTIONS = Map.of(
            107, "motion", 207, "video", 209, "osd", 109, "power", 211, "mosaic",
            213, "record", 215, "light", 217, "voice", 223, "aov", 113, "system");

    /** Upgrade phases in seconds: preparing, downloading, checking, writing. */
    private static final int PREPARE_S = 1, DOWNLOAD_S = 5, CHECK_S = 1, WRITE_S = 1;
    private static final int PART_S = PREPARE_S + DOWNLOAD_S + CHECK_S + WRITE_S;
    /** Seconds an SD card format takes. */
    private static final int FORMAT_S = 3;

    final String sn;
    final String baseModel;
    private JSONObject state;
    private String wifiKey;
    private long formatStartMs;
    /** Upgrade in progress: parts (0 system, 1 MCU), start time, target versions. */
    private List<Integer> upgradeParts;
    private long upgradeStartMs;
    private String upgradeSysVer, upgradeMcuVer;
    /** Another user's app holds the talk channel. */
    private boolean otherTalking;
    /** Recordings on the SD card, oldest first: channel, start and end (s), type, file name. */
    private final List<JSONObject> sdRecords = new ArrayList<>();

    SimCamera(String sn, String baseModel, String model, String mac) {
        this.sn = sn;
        this.baseModel = baseModel;
        state = defaults(sn, model, mac, "1.0.0", "1.0.0");
    }

    private JSONObject defaults(String sn, String model, String mac, String sysVer, String mcuVer) {
        JSONObject s = new JSONObject();
        s.put("base", JSONObject.of("sn", sn, "model", model, "sysVer", sysVer, "mcuVer", mcuVer, "tz", "UTC+00:00")
                .fluentPut("status", 1).fluentPut("batLevel", 100).fluentPut("batCharge", 0).fluentPut("iccid", ""));
        // A 4G camera reports its signal on the modem's 0-31 scale (99 unknown).
        s.put("net", JSONObject.of("wlan", "", "strength", CloudStandIn.mobile(baseModel) ? 24 : 100, "ip", "192.168.1.100", "gw", "192.168.1.1", "mask", "255.255.255.0")
                .fluentPut("mac", mac).fluentPut("iccid", "").fluentPut("eth", 0));
        s.put("motion", JSONObject.of("enable", 1, "sens", 50, "mode", 0, "duration", 10, "gap", 0)
                .fluentPut("gapDuration", 0).fluentPut("timer", 0).fluentPut("timerDay", 127).fluentPut("timerStart", 0)
                .fluentPut("timerEnd", 23 << 8 | 59).fluentPut("model", 0).fluentPut("track", 0).fluentPut("md", 0).fluentPut("mdSens", 50));
        s.put("power", JSONObject.of("mode", 0, "powerVal", 0));
        s.put("video", JSONObject.of("rotate", 0, "flip", 0, "date", 1, "dateLoc", 0));
        s.put("osd", JSONObject.of("showDate", 1, "dateLocation", 0));
        s.put("mosaic", JSONObject.of("enable", 0, "xPer", 0, "yPer", 0, "widthPer", 0, "heightPer", 0));
        // Recording and sleep windows: hour << 8 | minute, 00:00 to 23:59.
        s.put("record", JSONObject.of("enable", 1, "mode", 0, "audio", 1, "start", 0L, "end", 23L << 8 | 59));
        s.put("light", JSONObject.of("status", 0, "mode", 0, "sens", 50, "alarm", 0, "alarmFlash", 0).fluentPut("alarmDuration", 10));
        s.put("voice", JSONObject.of("alarm", 0, "language", 0, "volume", 50, "alarmDuration", 10, "alarmType", 0)
                .fluentPut("lang", 0).fluentPut("inVol", 50).fluentPut("outVol", 50));
        s.put("sd", JSONObject.of("status", 2, "total", 30500, "used", 1024));
        s.put("aov", JSONObject.of("mode", 0, "sens", 50, "AOVgap", 5));
        s.put("system", JSONObject.of("timer", 0, "timerDay", 127, "timerStart", 0L, "timerEnd", 23L << 8 | 59));
        // Live view: the pan and tilt motors' positions (steps) and the light switched on from it.
        s.put("live", JSONObject.of("pan", 0, "tilt", 0, "light", 0));
        return s;
    }

    void setOtherTalking(boolean talking) {
        otherTalking = talking;
    }

    /** A copy of one section of the camera's state. */
    JSONObject get(String name) {
        return copy(name);
    }

    /** Sets fields of the base section: the camera's model, power and battery as it starts. */
    void setBase(JSONObject values) {
        section("base").putAll(values);
    }

    private JSONObject section(String name) {
        return state.getJSONObject(name);
    }

    String sysVer() {
        return section("base").getString("sysVer");
    }

    String mcuVer() {
        return section("base").getString("mcuVer");
    }

    Integer eth() {
        return section("net").getInteger("eth");
    }

    /** Starts a firmware upgrade: module 0 system, 1 MCU, 2 both (system first). */
    void startUpgrade(int module, String sysVer, String mcuVer) {
        upgradeParts = module == 2 ? List.of(0, 1) : List.of(module == 1 ? 1 : 0);
        upgradeStartMs = System.currentTimeMillis();
        upgradeSysVer = sysVer;
        upgradeMcuVer = mcuVer;
    }

    /** The device's reply to one command. */
    JSONObject command(JSONObject request) {
        Integer cmd = request.getInteger("cmd");
        if (cmd == null) {
            return reply(1);
        }
        String setSection = SET_SECTIONS.get(cmd);
        if (setSection != null) {
            JSONObject target = section(setSection);
            // A recording window must end after it starts on the same day.
            if (cmd == 213 && request.getLong("end") != null && request.getLong("end") <= request.getLongValue("start", target.getLongValue("start"))) {
                return reply(1);
            }
            for (Map.Entry<String, Object> e : request.entrySet()) {
                if (!e.getKey().equals("cmd") && !e.getKey().equals("sn") && e.getValue() != null) {
                    if (cmd == 113 && e.getKey().equals("tz")) {
                        section("base").put("tz", e.getValue());
                    } else {
                        target.put(e.getKey(), e.getValue());
                    }
                }
            }
            return reply(0);
        }
        switch (cmd) {
            case 100: // wake up
            case 103: // reboot
                section("base").put("status", 1);
                return reply(0);
            case 101: // standby
                section("base").put("status", 0);
                return reply(0);
            case 104: { // state
                JSONObject base = section("base"), net = section("net");
                return reply(0).fluentPut("sn", sn).fluentPut("status", base.get("status"))
                        .fluentPut("batLevel", base.get("batLevel")).fluentPut("batCharge", base.get("batCharge"))
                        .fluentPut("strength", net.get("strength")).fluentPut("eth", net.get("eth"));
            }
            case 105: // device information
            case 108: // power (answered with the whole device information)
                return devInfo();
            case 106: // motion
                return copy("motion").fluentPut("sn", sn).fluentPut("errcode", 0);
            case 110: // network
                return copy("net").fluentPut("errcode", 0);
            case 111: // set Wi-Fi
                if (request.getString("ssid") == null) {
                    return reply(1);
                }
                section("net").put("wlan", request.getString("ssid"));
                wifiKey = request.getString("key");
                return reply(0);
            case 112: // system configuration and time zone
                return copy("system").fluentPut("tz", section("base").get("tz")).fluentPut("sn", sn).fluentPut("errcode", 0);
            case 200: { // factory reset
                JSONObject base = section("base"), net = section("net");
                state = defaults(sn, base.getString("model"), net.getString("mac"), base.getString("sysVer"), base.getString("mcuVer"));
                wifiKey = null;
                return reply(0);
            }
            case 201: // format SD card
                if (section("sd").getIntValue("status") == 0) {
                    return reply(1);
                }
                section("sd").put("status", 1);
                formatStartMs = System.currentTimeMillis();
                return reply(0);
            case 202: // format progress
            case 218: // SD card
                return sd();
            case 204: // upgrade status
                return upgradeStatus();
            case 212: // recording
                return copy("record").fluentPut("errcode", 0);
            case 219: // light preview
                if (request.getInteger("status") == null) {
                    return reply(1);
                }
                section("live").put("light", request.getInteger("status"));
                return reply(0);
            case 220: { // pan / tilt: type 0 horizontal, 1 vertical, by a signed step
                Integer type = request.getInteger("type"), step = request.getInteger("step");
                if (type == null || step == null || type < 0 || type > 1) {
                    return reply(1);
                }
                String axis = type == 0 ? "pan" : "tilt";
                section("live").put(axis, section("live").getIntValue(axis) + step);
                return reply(0);
            }
            case 222: // AOV
                return copy("aov").fluentPut("errcode", 0);
            default:
                return reply(1);
        }
    }

    private static JSONObject reply(int errcode) {
        return JSONObject.of("errcode", errcode);
    }

    private JSONObject copy(String name) {
        return new JSONObject(section(name));
    }

    private JSONObject devInfo() {
        JSONObject info = reply(0).fluentPut("iccid", section("base").get("iccid"));
        for (String name : state.keySet()) {
            info.put(name, copy(name));
        }
        info.put("sd", sd());
        JSONObject motion = section("motion");
        info.put("detect", JSONObject.of("model", motion.get("model"), "sens", motion.get("sens"), "track", motion.get("track"),
                "md", motion.get("md"), "mdSens", motion.get("mdSens")));
        return info;
    }

    private JSONObject sd() {
        JSONObject sd = section("sd");
        if (sd.getIntValue("status") == 1 && System.currentTimeMillis() - formatStartMs >= FORMAT_S * 1000L) {
            sd.put("status", 2);
            sd.put("used", 0);
            sdRecords.clear();
        }
        return copy("sd").fluentPut("errcode", 0);
    }

    // ------------------------------------------------------------------ SD card over the P2P link

    /** The card is taken out (its recordings go with it) or a new, empty one is put in. */
    void setSdCard(boolean inserted) {
        sdRecords.clear();
        section("sd").fluentPut("status", inserted ? 2 : 0).fluentPut("total", inserted ? 30500 : 0).fluentPut("used", 0);
    }

    /** Records to the card, one file per lens (times in seconds). False without a ready card. */
    boolean recordToSd(int channels, long start, long end, int type) {
        if (section("sd").getIntValue("status") != 2 || end <= start) {
            return false;
        }
        String time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.ofEpochSecond(start).atZone(zone()));
        for (int channel = 0; channel < channels; channel++) {
            sdRecords.add(JSONObject.of("channel", channel, "start", start, "end", end, "type", type,
                    "file", time + "_" + channel + ".mp4"));
        }
        sdRecords.sort((x, y) -> Long.compare(x.getLongValue("start"), y.getLongValue("start")));
        section("sd").put("used", section("sd").getIntValue("used") + (int) Math.max(1, sdFileSize(start, end) >> 20) * channels);
        return true;
    }

    /** A file of the card: an MP4 header and a body whose length follows the recording's duration. */
    byte[] sdFile(String fileName) {
        for (JSONObject r : sdRecords) {
            if (r.getString("file").equals(fileName)) {
                int size = sdFileSize(r.getLongValue("start"), r.getLongValue("end"));
                byte[] data = new byte[size];
                // The file is only a 24-byte ftyp box followed by the file name's bytes repeated
                // as filler. It has no moov or mdat boxes, so unlike a real MP4 recording it holds
                // no playable video. A player sees only its size and its leading type box.
                byte[] head = ("\0\0\0\u0018ftypisom\0\0\0\0isommp41").getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(head, 0, data, 0, head.length);
                byte[] name = fileName.getBytes(StandardCharsets.ISO_8859_1);
                for (int i = head.length; i < size; i++) {
                    data[i] = name[i % name.length];
                }
                return data;
            }
        }
        return null;
    }

    private static int sdFileSize(long start, long end) {
        return (int) Math.min(4 << 20, 24 + (end - start) * 2048);
    }

    private ZoneOffset zone() {
        try {
            return ZoneOffset.of(section("base").getString("tz").replace("UTC", "").trim());
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    /**
     * The camera's reply to an SD card command of the P2P link (the command text the app sends), or
     * null for one it does not answer: the days of a month with recordings (get_month_record
     * time=yyyyMM, or the user command {"cmd":"month","start","end"}: bit n is day n + 1), the record
     * index and the file list of a time range (seconds). Each covers the lens the channel names.
     */
    String p2pCommand(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        int channel;
        try {
            channel = Integer.parseInt(params.getOrDefault("channel", "0"));
        } catch (NumberFormatException e) {
            return null;
        }
        try {
            if ("user_define".equals(params.get("action"))) {
                JSONObject cmd = JSON.parseObject(text.substring(text.indexOf("cmd=") + 4));
                if (cmd == null || !"month".equals(cmd.getString("cmd"))) {
                    return null;
                }
                return JSONObject.of("day", days(channel, cmd.getLongValue("start"), cmd.getLongValue("end") - 1)).toJSONString();
            }
            switch (params.getOrDefault("cmd", "")) {
                case "get_device_st": { // whether the live stream (type live) or talk (type voice) is free: status "0", else "1"
                    String type = params.get("type");
                    return JSONArray.of(JSONObject.of("type", type, "status", "voice".equals(type) && otherTalking ? "1" : "0")).toJSONString();
                }
                case "get_month_record": {
                    ZonedDateTime first = ZonedDateTime.of(Integer.parseInt(params.get("time").substring(0, 4)),
                            Integer.parseInt(params.get("time").substring(4, 6)), 1, 0, 0, 0, 0, zone());
                    long from = first.toEpochSecond(), to = first.plusMonths(1).toEpochSecond() - 1;
                    return JSONObject.of("video_list", days(channel, from, to)).toJSONString();
                }
                case "get_record_index": {
                    JSONArray list = new JSONArray();
                    for (JSONObject r : records(channel, Long.parseLong(params.get("start_time")), Long.parseLong(params.get("end_time")))) {
                        list.add(JSONObject.of("start_time", r.getString("start"), "end_time", r.getString("end"), "type", r.get("type")));
                    }
                    return JSONObject.of("video_list", list).toJSONString();
                }
                case "get_file_list": {
                    JSONArray list = new JSONArray();
                    long from = Long.parseLong(params.get("start_time")), to = Long.parseLong(params.get("end_time"));
                    for (JSONObject r : sdRecords) {
                        if (r.getIntValue("channel") == channel && r.getLongValue("end") > from && r.getLongValue("start") < to) {
                            list.add(JSONObject.of("file_name", r.getString("file"), "start_time", r.get("start"), "end_time", r.get("end"),
                                    "file_size", sdFileSize(r.getLongValue("start"), r.getLongValue("end"))));
                        }
                    }
                    return JSONObject.of("file_list", list).toJSONString();
                }
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Recordings of a lens starting in [from, to] (seconds). */
    private List<JSONObject> records(int channel, long from, long to) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : sdRecords) {
            if (r.getIntValue("channel") == channel && r.getLongValue("start") >= from && r.getLongValue("start") <= to) {
                list.add(r);
            }
        }
        return list;
    }

    /** Bit n set when day n + 1 of its month (camera time) holds a recording starting in [from, to]. */
    private int days(int channel, long from, long to) {
        int mask = 0;
        for (JSONObject r : records(channel, from, to)) {
            mask |= 1 << (Instant.ofEpochSecond(r.getLongValue("start")).atZone(zone()).getDayOfMonth() - 1);
        }
        return mask;
    }

    /** status 1 preparing, 2 downloading (progress %), 3 checking, 4 writing, 5 done; type 0 system, 1 MCU. */
    private JSONObject upgradeStatus() {
        if (upgradeParts == null) {
            return reply(0).fluentPut("status", 5).fluentPut("progress", 100).fluentPut("type", 0);
        }
        long s = (System.currentTimeMillis() - upgradeStartMs) / 1000;
        int index = (int) Math.min(s / PART_S, upgradeParts.size());
        // Parts that have finished take their new version.
        for (int i = 0; i < index; i++) {
            section("base").put(upgradeParts.get(i) == 0 ? "sysVer" : "mcuVer", upgradeParts.get(i) == 0 ? upgradeSysVer : upgradeMcuVer);
        }
        if (index == upgradeParts.size()) {
            int type = upgradeParts.get(index - 1);
            upgradeParts = null;
            return reply(0).fluentPut("status", 5).fluentPut("progress", 100).fluentPut("type", type);
        }
        long t = s - (long) index * PART_S;
        int status, progress = 0;
        if (t < PREPARE_S) {
            status = 1;
        } else if (t < PREPARE_S + DOWNLOAD_S) {
            status = 2;
            progress = (int) ((t - PREPARE_S) * 100 / DOWNLOAD_S);
        } else if (t < PREPARE_S + DOWNLOAD_S + CHECK_S) {
            status = 3;
            progress = 100;
        } else {
            status = 4;
            progress = 100;
        }
        return reply(0).fluentPut("status", status).fluentPut("progress", progress).fluentPut("type", upgradeParts.get(index));
    }
}
