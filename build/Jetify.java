// Build step (run by android_res.py): rewrites support-library AARs to AndroidX names with jetifier-processor.
// Usage: java -cp <jetifier classpath> build/Jetify.java in1.aar out1.aar [in2.aar out2.aar ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    @SuppressWarnings("deprecation") // createProcessor3: the call tested on these AARs
    public static void main(String[] args) {
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: Jetify in.aar out.aar [in.aar out.aar ...]");
            System.exit(2);
        }
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 0; i < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // Forward mode, no support-library rewrite, fall back when a type is not in the map.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(files, true, false);
    }
}
