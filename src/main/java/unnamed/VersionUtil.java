/*
 * Parses version strings and minute counts leniently, treating unreadable numbers as zero.
 */
package unnamed;

/**
 * 版本号与时长的显示
 */
public class VersionUtil {

    // 比较两个版本号（如 1.2.10 与 1.2.9）：前者新为正，相同为 0，旧为负
    public static int compare(String version1, String version2) {
        // Null versions count as empty, and missing or non-numeric parts count as 0. So "1.2"
        // equals "1.2.0", and "1.2.10" against "1.2.9" returns 10 - 9 = 1.
        String[] a = (version1 == null ? "" : version1).split("\\.");
        String[] b = (version2 == null ? "" : version2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    // 骑行时长（分钟）显示为“1小时5分钟”或“25分钟”
    public static String formatDuration(String minutes) {
        int total = minutes == null ? 0 : number(minutes);
        // Example: "65" gives 1小时5分钟 and "25" gives 25分钟, while unreadable text counts as 0 and
        // gives 0分钟.
        return total >= 60 ? total / 60 + "小时" + total % 60 + "分钟" : total + "分钟";
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 手机厂商
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }
}
