import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The data binding layout step, run by android-prep.sh:
 *  java -cp <databinding-compiler-common + deps> DataBindingPrep.java PKG RES_IN RES_OUT WORK GEN_SRC [dep-class-log-dirs...] */
public class DataBindingPrep {
    public static void main(String[] args) throws Exception {
        String pkg = args[0];
        File resIn = new File(args[1]), resOut = new File(args[2]), work = new File(args[3]), gen = new File(args[4]);
        List<File> deps = new ArrayList<>();
        for (int i = 5; i < args.length; i++) deps.add(new File(args[i]));
        File info = new File(work, "layout-info"), log = new File(work, "class-log"), art = new File(work, "base-artifacts"), v1 = new File(work, "v1");
        for (File dir : new File[]{info, log, art, v1, gen}) dir.mkdirs();
        JavaFileWriter writer = new JavaFileWriter() {
            @Override public void writeToFile(String canonicalName, String contents) {
                try {
                    File file = new File(gen, canonicalName.replace('.', '/') + ".java");
                    file.getParentFile().mkdirs();
                    Files.writeString(file.toPath(), contents);
                } catch (Exception e) { throw new RuntimeException(e); }
            }
            @Override public void deleteFile(String canonicalName) { new File(gen, canonicalName.replace('.', '/') + ".java").delete(); }
        };
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, writer, file -> file, true);
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, resIn, resOut), false, true);
        processor.writeLayoutInfoFiles(info);
        LayoutInfoInput.Args inputArgs = new LayoutInfoInput.Args(List.of(), List.of(), info, deps, art, log, pkg, false, v1, true, false, true);
        new BaseDataBinder(new LayoutInfoInput(inputArgs), (modulePackage, layout) -> pkg).generateAll(writer);
    }
}
