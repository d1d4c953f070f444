/*
 * Part of the stand-in of the app's backend (see StubServer): the little a fresh server needs that no user can
 * create: the server's settings (app version, daily allowances; each overridable by a system property
 * "stubserver.<key>"), the catalogues (interest labels, stock avatars/backgrounds, products, gifts, party types,
 * report reasons, phrases, small region/school/occupation dictionaries, topics of the day, the following feed's
 * promo rows), plain generated placeholder pictures for the stock URLs under /stock/ and the start picture, the H5
 * bundle (/h5/dist.zip) and the plain pages of the H5 site (MyApplication.pathh5).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.StubServer.obj;

final class Seed {

    private Seed() {
    }

    /** The H5 bundle (dist.zip, get-version's h5DownloadUrl): one page that shows the route it was opened at. */
    static byte[] h5Bundle() {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>UINI</title></head><body><div id=\"app\"></div>"
                + "<script>document.getElementById('app').textContent = location.hash.replace(/^#/, '').split('?')[0];</script>"
                + "</body></html>";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("dist/index.html"));
            zip.write(page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** The H5 site's pages the app opens: address (first segments), page name, and a line of text where a page has one. */
    private static final String[][] H5_PAGES = {
            {"h5/agreement/user", "用户协议", "使用Uini前，请阅读并同意本协议。"},
            {"h5/agreement/privacy", "隐私政策", "我们只在提供服务所需的范围内使用你的信息。"},
            {"h5/uinibi", "Uini币须知"}, {"h5/meet", "邀请好友"}, {"h5/usercenter", "个人名片"},
            {"popup/index", "签文"}, {"app/star", "星光值"}, {"app/starBillboard", "星光榜"},
            {"app/selfStarList", "星光列表"}, {"app/starList", "星光列表"}, {"app/guanzhu", "喜欢我"},
            {"app/hudong", "互动"}, {"app/history", "看过我"}, {"app/hotTopic", "热门话题"},
            {"app/messageList", "广场消息"}, {"app/search", "搜索"}, {"app/mygroup", "我的局"},
            {"app/playhistory", "谁来玩过"}, {"app/groupdetail", "组局详情"},
    };

    /** A page of the H5 site: its name and the values in its address (path segments after it, query fields), or null. */
    static byte[] h5Page(String path, String rawQuery) {
        String rest = path.startsWith("/") ? path.substring(1) : path;
        for (String[] page : H5_PAGES) {
            if (!rest.equals(page[0]) && !rest.startsWith(page[0] + "/")) continue;
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(page[1]).append("</title></head><body><h1>").append(page[1]).append("</h1>");
            if (page.length > 2) html.append("<p>").append(page[2]).append("</p>");
            html.append("<ul>");
            List<String> values = new ArrayList<>();
            for (String v : rest.substring(page[0].length()).split("/")) if (!v.isEmpty()) values.add(StubServer.Req.decode(v, false));
            if (rawQuery != null) {
                for (String f : rawQuery.split("&")) if (!f.isEmpty()) values.add(StubServer.Req.decode(f, false));
            }
            for (String v : values) {
                html.append("<li>").append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</li>");
            }
            return html.append("</ul></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return null;
    }

    static void settings(Map<String, String> s) {
        s.put("officialName", "Uini官方");
        s.put("versionNo", "1.0"); // the current release: the manifest's versionName, in the same form
        s.put("description", "");
        s.put("forceFlag", "0");
        s.put("downloadUrl", "");
        s.put("h5VersionNo", "1");
        s.put("h5DownloadUrl", "");
        s.put("drawLotsConfig", "1");
        s.put("prizeState", "0");
        s.put("iconConfig", "0");
        s.put("matchFree", "3");
        s.put("matchVip", "10");
        s.put("superMatchSize", "6");
        s.put("nearbyKm", "50");
        s.put("redRadiusKm", "5");
        s.put("inviteReward", "10");
        s.put("carpoolFastFree", "3");
        s.put("carpoolConditionFree", "3");
        s.put("carpoolVipExtra", "3");
        s.put("carpoolFastCoin", "10");
        s.put("carpoolConditionCoin", "20");
        for (String k : new ArrayList<>(s.keySet())) {
            String v = System.getProperty("stubserver." + k);
            if (v != null) s.put(k, v);
        }
    }

    // ---------------------------------------------------------------- labels

    private static final String[][] LABELS = {
            {"运动", "篮球", "足球", "跑步", "健身", "游泳", "羽毛球"},
            {"音乐", "流行", "摇滚", "民谣", "说唱", "古典"},
            {"美食", "火锅", "烧烤", "甜品", "咖啡", "探店"},
            {"旅行", "自驾", "露营", "徒步", "摄影", "海岛"},
            {"游戏", "王者荣耀", "剧本杀", "狼人杀", "桌游", "主机游戏"},
            {"影视", "电影", "综艺", "动漫", "美剧", "追剧"},
    };
    private static final String[] COLORS = {"#FF7A7A", "#7AB8FF", "#FFB74D", "#81C784", "#BA68C8", "#4DD0E1"};

    static List<JSONObject> labels() {
        List<JSONObject> out = new ArrayList<>();
        int id = 1;
        for (int c = 0; c < LABELS.length; c++) {
            for (int i = 1; i < LABELS[c].length; i++) {
                out.add(obj("labelId", id++, "labelName", LABELS[c][i], "labelColor", COLORS[c], "categoryName", LABELS[c][0]));
            }
        }
        return out;
    }

    static JSONObject label(int id) {
        for (JSONObject l : labels()) if (l.getIntValue("labelId") == id) return l;
        return null;
    }

    static JSONArray labelCategories() {
        JSONArray out = new JSONArray();
        for (String[] cat : LABELS) {
            JSONArray ls = new JSONArray();
            for (JSONObject l : labels()) if (l.getString("categoryName").equals(cat[0])) ls.add(l);
            out.add(obj("categoryName", cat[0], "labels", ls));
        }
        return out;
    }

    // ---------------------------------------------------------------- stock pictures and phrases

    /** Stock avatar paths for a sex (0 female, 1 male). */
    static List<String> avatars(int sex) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= 8; i++) out.add("stock/avatar/" + (sex == 1 ? "m" : "f") + i + ".png");
        return out;
    }

    static List<String> backgrounds() {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= 6; i++) out.add("stock/background/" + i + ".png");
        return out;
    }

    static final String[] SIGNS = {"把日子过成喜欢的样子", "今天也要开心呀", "慢慢来，比较快", "热爱可抵岁月漫长",
            "想去看海，也想见你", "做一个温柔的人", "生活明朗，万物可爱", "保持热爱，奔赴山海"};
    static final String[] AUDIO_TEXTS = {"你好呀，很高兴在这里遇见你，希望我们能成为朋友。",
            "我喜欢周末去看电影，也喜欢一个人安静地听歌。", "如果你也喜欢旅行，我们可以一起去看看远方。",
            "今天的天气很好，适合出门走走，也适合认识新朋友。"};
    static final String[] HELLOS = {"你好呀，可以认识一下吗？", "看到你在附近，打个招呼~", "你的签名好有意思！",
            "周末有什么安排吗？", "我们好像有共同的爱好", "Hi，交个朋友吧"};
    static final String[] BARRAGE_WORDS = {"有人吗？", "附近有人一起吃饭吗", "求组队", "今天天气真好", "有人一起看电影吗", "晚安"};
    static final String[] REPORT_REASONS = {"色情低俗", "广告骚扰", "政治敏感", "违法犯罪", "侮辱谩骂", "欺诈骗钱", "其他"};
    static final String[] PARTY_TYPES = {"剧本杀", "桌游", "K歌", "运动", "饭局", "旅行"};
    static final String[] SENSITIVE = {"赌博", "代开发票", "色情", "毒品", "诈骗"};
    static final String[] CP_HELLOS = {"你好，看了你的资料，想认识一下你", "嗨，很高兴遇见你"};

    static List<JSONObject> feelingImgs() {
        String[][] rows = {{"1", "#FFFFFF", "今天的心情是晴天", "晴天"}, {"2", "#333333", "想念一个人", "想念"},
                {"0", "#FFFFFF", "加油，打工人", "加油"}, {"1", "#FFE082", "晚安，世界", "晚安"}};
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            out.add(obj("url", "stock/mood/" + (i + 1) + ".png", "simpleUrl", "stock/mood/small" + (i + 1) + ".png",
                    "wordPosition", Integer.parseInt(rows[i][0]), "wordColor", rows[i][1], "content", rows[i][2], "name", rows[i][3]));
        }
        return out;
    }

    static List<JSONObject> banners(String type) {
        List<JSONObject> out = new ArrayList<>();
        if (type.equals("2") || type.isEmpty()) {
            out.add(obj("bannerImg", "stock/banner/map.png", "bannerType", "1"));
            out.add(obj("bannerImg", "stock/banner/match.png", "bannerType", "2"));
        }
        return out;
    }

    /** The following feed's promo rows over the banners' pictures: type 3 opens the map, type 4 和拍 (FoucsListAdapter). */
    static List<JSONObject> promos() {
        List<JSONObject> out = new ArrayList<>();
        out.add(obj("type", 3, "imgUrl", "stock/banner/map.png", "content", "打开地图，看看附近的人"));
        out.add(obj("type", 4, "imgUrl", "stock/banner/match.png", "content", "去和拍，遇见合拍的人"));
        return out;
    }

    static void topics(Store s) {
        String[][] t = {{"今日份心情", "#FF8A65"}, {"周末去哪儿", "#4FC3F7"}, {"晒晒我的美食", "#FFB74D"},
                {"一起运动吧", "#81C784"}, {"剧本杀安利", "#BA68C8"}};
        for (String[] x : t) {
            Store.Topic topic = new Store.Topic();
            topic.topicId = s.nextId("topic");
            topic.name = x[0];
            topic.color = x[1];
            topic.dynamicImgUrl = "stock/topic/" + topic.topicId + ".png";
            s.topics.put(topic.topicId, topic);
        }
    }

    // ---------------------------------------------------------------- products and gifts

    static List<JSONObject> vipProducts() {
        List<JSONObject> out = new ArrayList<>();
        out.add(obj("productId", 101, "title", "1个月", "price", "18", "days", 30, "originalPrice", "25"));
        out.add(obj("productId", 102, "title", "3个月", "price", "48", "days", 90, "originalPrice", "75"));
        out.add(obj("productId", 103, "title", "12个月", "price", "168", "days", 365, "originalPrice", "300"));
        return out;
    }

    static List<JSONObject> coinProducts() {
        List<JSONObject> out = new ArrayList<>();
        int[][] p = {{201, 60, 6}, {202, 300, 30}, {203, 680, 68}, {204, 1280, 128}};
        for (int[] x : p) out.add(obj("productId", x[0], "coinNum", x[1], "price", String.valueOf(x[2]), "title", x[1] + "U币"));
        return out;
    }

    static List<JSONObject> redProducts() {
        List<JSONObject> out = new ArrayList<>();
        out.add(obj("productId", 301, "productSn", "RED01", "title", "普通红包", "productNum", 100, "price", "10", "type", 1, "typeDesc", "普通红包"));
        out.add(obj("productId", 302, "productSn", "RED02", "title", "铂金红包", "productNum", 520, "price", "52", "type", 2, "typeDesc", "铂金红包"));
        out.add(obj("productId", 303, "productSn", "RED03", "title", "土豪红包", "productNum", 1314, "price", "131", "type", 3, "typeDesc", "土豪红包"));
        return out;
    }

    static JSONObject product(int productId) {
        for (List<JSONObject> l : List.of(vipProducts(), coinProducts(), redProducts())) {
            for (JSONObject p : l) if (p.getIntValue("productId") == productId) return p;
        }
        return null;
    }

    static List<JSONObject> gifts() {
        String[] names = {"玫瑰", "比心", "啤酒", "蛋糕", "跑车", "城堡"};
        int[] prices = {1, 5, 10, 52, 188, 520};
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            out.add(obj("id", i + 1, "giftImg", "stock/gift/" + (i + 1) + ".png", "giftGif", "stock/gift/" + (i + 1) + ".svga",
                    "giftName", names[i], "giftType", i < 3 ? 1 : 2, "giftPrice", prices[i], "starlightValue", prices[i] * 10,
                    "starlightRatio", 10, "giftState", 1));
        }
        return out;
    }

    static JSONObject gift(int id) {
        for (JSONObject g : gifts()) if (g.getIntValue("id") == id) return g;
        return null;
    }

    // ---------------------------------------------------------------- dictionaries

    // city codes are those a location fix gives (AMapLocation.getCityCode): the CP lists compare them with nowLiveCode
    private static final String[][][] REGIONS = {
            {{"110000", "北京市"}, {"010", "北京市"}},
            {{"310000", "上海市"}, {"021", "上海市"}},
            {{"370000", "山东省"}, {"0531", "济南市"}, {"0532", "青岛市"}, {"0533", "淄博市"}},
            {{"440000", "广东省"}, {"020", "广州市"}, {"0755", "深圳市"}, {"0757", "佛山市"}},
            {{"330000", "浙江省"}, {"0571", "杭州市"}, {"0574", "宁波市"}},
            {{"510000", "四川省"}, {"028", "成都市"}, {"0816", "绵阳市"}},
            {{"320000", "江苏省"}, {"025", "南京市"}, {"0512", "苏州市"}},
    };

    static JSONArray regions() {
        JSONArray out = new JSONArray();
        for (String[][] prov : REGIONS) {
            JSONArray children = new JSONArray();
            for (int i = 1; i < prov.length; i++) children.add(obj("cityCode", prov[i][0], "cityName", prov[i][1]));
            out.add(obj("cityCode", prov[0][0], "cityName", prov[0][1], "children", children));
        }
        return out;
    }

    static final String[] SCHOOLS = {"北京大学", "清华大学", "复旦大学", "浙江大学", "南京大学", "中山大学", "四川大学",
            "武汉大学", "上海交通大学", "华南理工大学", "深圳大学", "电子科技大学"};
    static final String[] OCCUPATIONS = {"软件工程师", "产品经理", "设计师", "教师", "医生", "护士", "律师", "会计",
            "销售", "公务员", "学生", "自由职业", "摄影师", "厨师"};

    // ---------------------------------------------------------------- pictures

    private static final Map<String, byte[]> PICTURES = new HashMap<>();

    /** A plain generated PNG for a stock path (/stock/...) or the start picture (/h5/startbg.png), or null for any other path. */
    static synchronized byte[] picture(String path) {
        if (!path.startsWith("/stock/") && !path.equals("/h5/startbg.png")) return null;
        byte[] b = PICTURES.get(path);
        if (b != null) return b;
        try {
            System.setProperty("java.awt.headless", "true");
            int w = path.contains("/background/") || path.contains("/banner/") || path.contains("/mood/") || path.startsWith("/h5/") ? 240 : 96;
            int h = path.contains("/banner/") ? 100 : w == 240 ? 320 : 96;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            int hash = path.hashCode();
            g.setColor(new Color(0x80 + (hash & 0x7f), 0x80 + ((hash >> 8) & 0x7f), 0x80 + ((hash >> 16) & 0x7f)));
            g.fillRect(0, 0, w, h);
            g.setColor(Color.WHITE);
            g.fillOval(w / 4, h / 4, w / 2, h / 2);
            g.dispose();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bo);
            b = bo.toByteArray();
            PICTURES.put(path, b);
            return b;
        } catch (Exception e) {
            return null;
        }
    }
}
