package tr.gov.norverix.uekae.esya.asn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.Collections;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Every class of these packages loads: their static blocks decode blank tables and register the key. */
class KeysAndSmallModulesLoadTest {

    @ParameterizedTest
    @ValueSource(strings = {"pkcs10", "pkcs1pkcs8", "PKIXqualified", "etsiqc", "depo", "esya.crlfinder"})
    void everyClassLoads(String pkg) throws Exception {
        String name = getClass().getPackageName() + "." + pkg;
        int loaded = 0;
        for (URL dir : Collections.list(getClass().getClassLoader().getResources(name.replace('.', '/')))) {
            for (File file : new File(dir.toURI()).listFiles()) {
                String fileName = file.getName();
                if (fileName.endsWith(".class") && !fileName.contains("$") && !fileName.endsWith("Test.class")) {
                    Class.forName(name + "." + fileName.substring(0, fileName.length() - 6));
                    loaded++;
                }
            }
        }
        assertTrue(loaded > 1, name);
    }
}
