/*
 * Holds the failure-reason flags of a CMP status as a BIT STRING. Each constant is a bit position
 * from 0 (badAlg) to 26 (duplicateCertReq). A failure with several causes sets several bits, for
 * example bits 2 and 9 for badRequest together with badPOP.
 */
package tr.gov.norverix.uekae.esya.asn.cmp;

import com.objsys.asn1j.runtime.Asn1BitString;

import java.io.PrintStream;

/**
 * PKIFailureInfo ::= BIT STRING  -- RFC 4210
 */
public class PKIFailureInfo extends Asn1BitString
{
   private static final long serialVersionUID = 55L;

   public static final int badAlg = 0;
   public static final int badMessageCheck = 1;
   public static final int badRequest = 2;
   public static final int badTime = 3;
   public static final int badCertId = 4;
   public static final int badDataFormat = 5;
   public static final int wrongAuthority = 6;
   public static final int incorrectData = 7;
   public static final int missingTimeStamp = 8;
   public static final int badPOP = 9;
   public static final int certRevoked = 10;
   public static final int certConfirmed = 11;
   public static final int wrongIntegrity = 12;
   public static final int badRecipientNonce = 13;
   public static final int timeNotAvailable = 14;
   public static final int unacceptedPolicy = 15;
   public static final int unacceptedExtension = 16;
   public static final int addInfoNotAvailable = 17;
   public static final int badSenderNonce = 18;
   public static final int badCertTemplate = 19;
   public static final int signerNotTrusted = 20;
   public static final int transactionIdInUse = 21;
   public static final int unsupportedVersion = 22;
   public static final int notAuthorized = 23;
   public static final int systemUnavail = 24;
   public static final int systemFailure = 25;
   public static final int duplicateCertReq = 26;

   static
   {
      setKey (a.a);
   }

   public PKIFailureInfo ()
   {
   }

   /**
    * numbits_ gives how many of the bits held in data_ count as part of the value.
    */
   public PKIFailureInfo (int numbits_, byte[] data_)
   {
      super (numbits_, data_);
   }

   /**
    * Each array index is a bit position, so setting bitValues[9] to true marks badPOP.
    */
   public PKIFailureInfo (boolean[] bitValues)
   {
      super (bitValues);
   }

   /**
    * Prints the whole bit string on one indented line, as the variable name, " = " and toString(),
    * rather than one line per flag.
    */
   @Override
   public void print (PrintStream _out, String _varName, int _level)
   {
      indent (_out, _level);
      _out.println (_varName + " = " + toString ());
   }
}
