package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public final class CapeRegistry extends AbstractCapeProvider {
    public HashMap capes;

    /**
     * Each line is split on single spaces into key and value. A line without a space throws
     * ArrayIndexOutOfBoundsException, and a repeated key overwrites the earlier one. The input is
     * closed.
     */
    public static HashMap parseMap(InputStreamReader input) {
        try (Scanner scan = new Scanner(input)) {
            HashMap map = new HashMap();
            while (scan.hasNextLine()) {
                String[] line = scan.nextLine().split(" ");
                map.put(line[0], line[1]);
            }
            return map;
        }
    }

    @Override
    public final HashMap fetchCapes() throws IOException {
        // parseCapeUrl reads capes, so it depends on this call having run first.
        capes = parseMap(new InputStreamReader(new URL("https://meteorclient.com/api/capes").openStream()));
        HashMap owners = parseMap(new InputStreamReader(new URL("https://meteorclient.com/api/capeowners").openStream()));
        HashMap map = new HashMap();
        for (Object object : owners.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            String key = (String) entry.getKey();
            String cape = (String) entry.getValue();
            // Owner keys are stored without dashes; for example, "a-b-c" becomes "abc".
            key = key.replace("-", "");
            map.put(key, cape);
        }
        return map;
    }

    /** Never called: this provider looks capes up in the fetched map. */
    @Override
    public final String buildUrl(UUID uuid) {
        return null;
    }

    @Override
    public final String parseCapeUrl(String str) {
        return (String) capes.get(str);
    }
}
