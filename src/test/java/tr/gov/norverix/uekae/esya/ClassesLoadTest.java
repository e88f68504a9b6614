package tr.gov.norverix.uekae.esya;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.uekae.esya.example.PrintCertificate;

/**
 * Every class of the library loads: the static blocks unmask blanked string tables and register
 * the key, and a loop that reads a first character of an empty table would throw.
 */
class ClassesLoadTest {

    @Test
    void everyClassLoads() throws Exception {
        Path root = Path.of(PrintCertificate.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> failures = new ArrayList<>();
        List<String> names;
        try (Stream<Path> files = Files.walk(root.resolve("tr/gov/norverix/uekae/esya"))) {
            // Paths become class names: ".class" is six characters, and both separators become
            // dots on either platform.
            names = files.map(path -> root.relativize(path).toString())
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.'))
                    .toList();
        }
        for (String name : names) {
            try {
                // Passing true runs each static block, where a load failure would surface.
                Class.forName(name, true, getClass().getClassLoader());
            } catch (Throwable e) {
                failures.add(name + ": " + e);
            }
        }
        assertEquals(List.of(), failures);
        // Guards against walking the wrong root, where finding few classes would leave failures
        // empty and pass.
        assertTrue(names.size() > 400, "classes found: " + names.size());
    }
}
