package tr.gov.norverix.uekae.esya.example;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The example: reads a DER certificate file named on the command line, decodes it and prints it.
 */
public class PrintCertificate {

    public static void main(String[] args) throws Exception {
        // Exit status 2 marks wrong usage; exactly one path is accepted.
        if (args.length != 1) {
            System.err.println("usage: PrintCertificate <certificate.der>");
            System.exit(2);
        }
        Certificate certificate = new Certificate();
        // The file is closed once decoding ends; printing needs only the decoded object.
        try (InputStream in = new FileInputStream(args[0])) {
            certificate.decode(new Asn1DerDecodeBuffer(in));
        }
        certificate.print(System.out, "certificate", 0);
    }
}
