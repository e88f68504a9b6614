package tr.gov.norverix.uekae.esya.asn.ocsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The static initializers unmask blanked literals: every class of the three packages must load. */
class ClassesLoadTest {

    @ParameterizedTest
    @ValueSource(strings = {"ocsp", "attrcert", "signaturepolicies"})
    void everyClassOfThePackageLoads(String pkg) throws Exception {
        String name = "tr.gov.norverix.uekae.esya.asn." + pkg;
        URL root = _ocspValues.class.getProtectionDomain().getCodeSource().getLocation();
        File[] files = new File(new File(root.toURI()), name.replace('.', '/')).listFiles((d, f) -> f.endsWith(".class"));
        assertTrue(files.length > 20);
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String cls = name + "." + file.getName().replace(".class", "");
            try {
                Class.forName(cls, true, ClassesLoadTest.class.getClassLoader());
            } catch (Throwable t) {
                failed.add(cls + ": " + t);
            }
        }
        assertEquals(List.of(), failed);
    }
}
