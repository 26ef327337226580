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
    public static void main(String[] a) throws Exception {
        String pkg = a[0];
        File resIn = new File(a[1]), resOut = new File(a[2]), work = new File(a[3]), gen = new File(a[4]);
        List<File> deps = new ArrayList<>();
        for (int i = 5; i < a.length; i++) deps.add(new File(a[i]));
        File info = new File(work, "layout-info"), log = new File(work, "class-log"), art = new File(work, "base-artifacts"), v1 = new File(work, "v1");
        for (File d : new File[]{info, log, art, v1, gen}) d.mkdirs();
        JavaFileWriter w = new JavaFileWriter() {
            @Override public void writeToFile(String canonicalName, String contents) {
                try {
                    File f = new File(gen, canonicalName.replace('.', '/') + ".java");
                    f.getParentFile().mkdirs();
                    Files.writeString(f.toPath(), contents);
                } catch (Exception e) { throw new RuntimeException(e); }
            }
            @Override public void deleteFile(String canonicalName) { new File(gen, canonicalName.replace('.', '/') + ".java").delete(); }
        };
        LayoutXmlProcessor p = new LayoutXmlProcessor(pkg, w, f -> f, true);
        p.processResources(new LayoutXmlProcessor.ResourceInput(false, resIn, resOut), false, true);
        p.writeLayoutInfoFiles(info);
        LayoutInfoInput.Args args = new LayoutInfoInput.Args(List.of(), List.of(), info, deps, art, log, pkg, false, v1, true, false, true);
        new BaseDataBinder(new LayoutInfoInput(args), (modulePackage, layout) -> pkg).generateAll(w);
    }
}
