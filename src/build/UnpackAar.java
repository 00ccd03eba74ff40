/*
 * Copies every entry of the classes.jar inside each .aar file in folder args[0] into folder
 * args[1], keeping each entry's path, so the classes end up in a plain folder tree.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: copies the classes.jar of every AAR in a folder into a class output folder, since
 * Maven puts no AAR on a class path.
 */
public class UnpackAar {
    public static void main(String[] args) throws Exception {
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        Path dest = Path.of(args[1]);
        // listFiles returns null when args[0] is not a readable folder; the empty array then makes
        // the run do nothing.
        for (File aar : aars == null ? new File[0] : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry classes = zip.getEntry("classes.jar");
                // An AAR without a classes.jar entry is skipped.
                if (classes == null) {
                    continue;
                }
                try (ZipInputStream in = new ZipInputStream(zip.getInputStream(classes))) {
                    // Entries come one after another from the same stream, and Files.copy reads
                    // only up to the end of the current entry; REPLACE_EXISTING lets a later AAR
                    // overwrite a class at the same path.
                    for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                        Path target = dest.resolve(entry.getName());
                        // Directory entries are skipped because each file's parent folders are
                        // created just before it is copied.
                        if (entry.isDirectory()) {
                            continue;
                        }
                        Files.createDirectories(target.getParent());
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
