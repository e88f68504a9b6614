/*
 * Runs PrintCertificate.main on the test certificate file and checks its printed output.
 * System.out is swapped for an in-memory stream during the call and restored afterwards, and the
 * text must hold the serial in decimal, the signature algorithm OID and a time ending in Z at the
 * end of a line.
 */
package tr.gov.norverix.uekae.esya.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class PrintCertificateTest {

    @Test
    void printsTheCertificateNamedOnTheCommandLine() throws Exception {
        // System.out is global, so the restore in finally matters even when main throws.
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // A relative path, resolved against the working directory, so the test has to run from
            // the project root.
            PrintCertificate.main(new String[] {"src/test/resources/x509/cert.der"});
        } finally {
            System.setOut(saved);
        }
        String text = out.toString("UTF-8");
        // the serial as openssl shows it (1A2B3C4D5E6F7081), the signature algorithm and a validity time
        assertTrue(text.contains("= " + new BigInteger("1A2B3C4D5E6F7081", 16)), text);
        assertTrue(text.contains("= 1.2.840.10045.4.3.2"), text);
        // Either line ending is accepted, since the separator that println writes depends on the
        // platform.
        assertTrue(text.contains("Z\n") || text.contains("Z\r\n"), text);
    }
}
