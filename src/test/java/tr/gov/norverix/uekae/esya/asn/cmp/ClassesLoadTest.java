package tr.gov.norverix.uekae.esya.asn.cmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Every class of cmp and pkixtsp loads: their static blocks unmask blanked string tables, and a
 * decoder loop that reads a first character of an empty one would throw.
 */
class ClassesLoadTest {

    @Test
    void everyClassOfThePackagesLoads() throws Exception {
        List<String> failures = new ArrayList<>();
        int loaded = 0;
        for (String pkg : new String[] {"cmp", "pkixtsp"}) {
            String name = "tr.gov.norverix.uekae.esya.asn." + pkg;
            File dir = new File(new File(PKIBody.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                    name.replace('.', '/'));
            for (String file : dir.list()) {
                if (file.endsWith(".class")) {
                    String className = name + "." + file.substring(0, file.length() - 6);
                    try {
                        Class.forName(className, true, getClass().getClassLoader());
                        loaded++;
                    } catch (Throwable e) {
                        failures.add(className + ": " + e);
                    }
                }
            }
        }
        assertEquals(List.of(), failures);
        assertTrue(loaded > 50, "classes loaded: " + loaded);
    }
}
