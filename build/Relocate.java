/*
 * Copies the jar named by the first argument to the second, entry by entry. Each .class entry goes
 * through an ASM ClassRemapper whose Remapper rewrites internal names by the prefix rules in the
 * remaining arguments. Other entries are copied byte for byte.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** Copies a jar, renaming the classes in it and its references: args in out from=to... (name prefixes). */
public class Relocate {
    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Rules are tried in argument order and the first matching prefix wins; with
                // com/a/=x/com/a/, the name com/a/B becomes x/com/a/B.
                for (int i = 2; i < args.length; i++) {
                    String[] rule = args[i].split("=");
                    if (name.startsWith(rule[0])) return rule[1] + name.substring(rule[0].length());
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flag 0 the writer recomputes neither frames nor maximum stack sizes;
                    // renaming leaves both unchanged.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry carries only the name over from the input.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
            }
        }
    }
}
