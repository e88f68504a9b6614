package tr.gov.norverix.uekae.esya.asn.cms;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class EvidenceRecord extends Asn1Type {

	private static final long serialVersionUID = 55;
	public EvidenceRecord_version version;

	public _SeqOfAlgorithmIdentifier digestAlgorithms;

	public CryptoInfos cryptoInfos;

	public EncryptionInfo encryptionInfo;

	public ArchiveTimeStampSequence archiveTimeStampSequence;

	/**
	 * Creates an empty sequence.
	 */
	public EvidenceRecord() {

		init();
	}

	/**
	 * Creates and initializes a EvidenceRecord.
	 * @param	version_
	 * @param	digestAlgorithms_
	 * @param	cryptoInfos_
	 * @param	encryptionInfo_
	 * @param	archiveTimeStampSequence_
	 */
	public EvidenceRecord(
			EvidenceRecord_version version_,
			_SeqOfAlgorithmIdentifier digestAlgorithms_,
			CryptoInfos cryptoInfos_,
			EncryptionInfo encryptionInfo_,
			ArchiveTimeStampSequence archiveTimeStampSequence_) {

		version = version_;
		digestAlgorithms = digestAlgorithms_;
		cryptoInfos = cryptoInfos_;
		encryptionInfo = encryptionInfo_;
		archiveTimeStampSequence = archiveTimeStampSequence_;
	}

/**
	 * Creates and initializes a EvidenceRecord.
	 * @param	version_
	 * @param	digestAlgorithms_
	 * @param	archiveTimeStampSequence_
	 */
	public EvidenceRecord(
			EvidenceRecord_version version_,
			_SeqOfAlgorithmIdentifier digestAlgorithms_,
			ArchiveTimeStampSequence archiveTimeStampSequence_) {

		version = version_;
		digestAlgorithms = digestAlgorithms_;
		archiveTimeStampSequence = archiveTimeStampSequence_;

	}
	/**
	 * Creates and initializes a EvidenceRecord.
	 * @param	version_
	 * @param	digestAlgorithms_
	 * @param	cryptoInfos_
	 * @param	encryptionInfo_
	 * @param	archiveTimeStampSequence_
	 */
	public EvidenceRecord(
			long version_,
			_SeqOfAlgorithmIdentifier digestAlgorithms_,
			CryptoInfos cryptoInfos_,
			EncryptionInfo encryptionInfo_,
			ArchiveTimeStampSequence archiveTimeStampSequence_) {

		version = new EvidenceRecord_version(version_);
		digestAlgorithms = digestAlgorithms_;
		cryptoInfos = cryptoInfos_;
		encryptionInfo = encryptionInfo_;
		archiveTimeStampSequence = archiveTimeStampSequence_;
	}

	/**
	 * Creates and initializes a EvidenceRecord.
	 * @param	version_
	 * @param	digestAlgorithms_
	 * @param	archiveTimeStampSequence_
	 */
	public EvidenceRecord(
			long version_,
			_SeqOfAlgorithmIdentifier digestAlgorithms_,
			ArchiveTimeStampSequence archiveTimeStampSequence_) {

		version = new EvidenceRecord_version(version_);
		digestAlgorithms = digestAlgorithms_;
		archiveTimeStampSequence = archiveTimeStampSequence_;

	}

/**
	 * Initializes all of the sequence elements to default values.
	 */

	public void init() {
		version = null;
		digestAlgorithms = null;
		cryptoInfos = null;
		encryptionInfo = null;
		archiveTimeStampSequence = null;
	}

/**
	 * Decodes ASN.1 EvidenceRecord type from the specified buffer using the given content length.
	 * @param   buffer	An Asn1BerDecodeBuffer containing a BER encoding.
	 * @param	explicit	A boolean value which indicates if buffer contains an
	 *			explicit tag for the type. If true, the buffer must contain a valid
	 *			tag corresponding to the type. If false, a tag is not expected and the
	 *			contents are decoded immediately with the given implicitLength value.
	 * @param	implicitLength		The implicit length of the content.
	 * @exception	com.objsys.asn1j.runtime.Asn1Exception
	 * @exception	java.io.IOException
	 */

	public void decode(Asn1BerDecodeBuffer buffer,  boolean explicit, int implicitLength)
						  throws Asn1Exception, IOException {

		int decodeLength = implicitLength;
		if ( explicit ) {
			try {
				decodeLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception ex) {
				throw ex;
			}
		}

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(
							buffer, decodeLength);
		IntHolder lenHolder = new IntHolder();
		/* Get version */
		try {
			if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.PRIM, 2, lenHolder, false)) {
				version = new EvidenceRecord_version();
				version.decode(buffer, true,  lenHolder.value);

			}else {
				throw new Asn1MissingRequiredException(buffer, elementNames[9]);
			}

			/* Get digestAlgorithms */

			if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS, 16, lenHolder, false)) {
				digestAlgorithms = new _SeqOfAlgorithmIdentifier();
				digestAlgorithms.decode(buffer, true,  lenHolder.value);
			}else {
				throw new Asn1MissingRequiredException(buffer, elementNames[10]);
			}
			/* Get cryptoInfos */
			/* Check OPTIONAL presence */
			if (context.matchElemTag(Asn1Tag.CTXT,Asn1Tag.CONS, 0, lenHolder, true)) {
				int bytesBeforeDecode = buffer.getByteCount();
				cryptoInfos = new CryptoInfos();
				cryptoInfos.decode(buffer, true,  lenHolder.value);
				int bytesAfterDecode = buffer.getByteCount();
				int decodedLen = bytesAfterDecode - bytesBeforeDecode;

				if (decodedLen != lenHolder.value) {
					/* Asn1Type.INDEFINITE_LENGTH marks an indefinite length */
					if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH)
					{
						/* indefinite length: no length check */
					}
					else
						throw new Asn1InvalidLengthException();

				}
				if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH)
					matchTag(buffer, Asn1Tag.EOC);
			}


			/* Get encryptionInfo */
			/* Check OPTIONAL presence */
			if (context.matchElemTag(Asn1Tag.CTXT,Asn1Tag.CONS, 1, lenHolder, true)) {
				int bytesBeforeDecode = buffer.getByteCount();
				encryptionInfo = new EncryptionInfo();
				encryptionInfo.decode(buffer, true,  lenHolder.value);
				int bytesAfterDecode = buffer.getByteCount();
				int decodedLen = bytesAfterDecode - bytesBeforeDecode;

				if (decodedLen != lenHolder.value) {
					/* Asn1Type.INDEFINITE_LENGTH marks an indefinite length */
					if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH)
					{
						/* indefinite length: no length check */
					}
					else
						throw new Asn1InvalidLengthException();

				}
				if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH)
					matchTag(buffer, Asn1Tag.EOC);
			}


			/* Get archiveTimeStampSequence */
			if (context.matchElemTag(Asn1Tag.UNIV,Asn1Tag.CONS, 16, lenHolder, false)) {
				archiveTimeStampSequence = new ArchiveTimeStampSequence();
				archiveTimeStampSequence.decode(buffer, true,  lenHolder.value);
			}else {
				throw new Asn1MissingRequiredException(buffer, elementNames[11]);
			}

			/*
			 * Remaining content must not start with the tag of one of this
			 * sequence's elements.
			 */
			if (!context.expired()) {
				Asn1Tag tag = buffer.peekTag();
				if (tag.equals(Asn1Tag.UNIV,Asn1Tag.PRIM, 2) ||
					tag.equals(Asn1Tag.UNIV,Asn1Tag.CONS, 16) ||
					tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS, 0) ||
					tag.equals(Asn1Tag.CTXT,Asn1Tag.CONS, 1))
					throw new Asn1SeqOrderException();
			}
			if (explicit && decodeLength == Asn1Type.INDEFINITE_LENGTH)
				matchTag(buffer, Asn1Tag.EOC);

		} catch (Asn1Exception ex) {
			throw ex;
		}
	}

/**
	 * Encodes this ASN.1 Evidence Record type and returns the number of bytes written.
	 * @param   buffer	An Asn1BerEncodeBuffer used for the encoding.
	 * @param	explicit	A boolean value which indicates if an explicit
	 *				tag should be encoded.
	 * @return		usedLen		The number of bytes used in the buffer.
	 * @exception	com.objsys.asn1j.runtime.Asn1Exception
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
												throws Asn1Exception {
		int totalCount=0;

		if (archiveTimeStampSequence != null){
			totalCount += archiveTimeStampSequence.encode(buffer,true);

		}else {
			throw new Asn1MissingRequiredException(elementNames[8]);
		}

		if (encryptionInfo != null) {
			int encryptionInfo_len = encryptionInfo.encode(buffer,true);
			totalCount += encryptionInfo_len;
			totalCount += buffer.encodeTagAndLength(Asn1Tag.CTXT,Asn1Tag.CONS,1,encryptionInfo_len);
		}

		if (cryptoInfos != null){
			int 	cryptoInfos_len = cryptoInfos.encode(buffer,true);
			totalCount += cryptoInfos_len;
			totalCount += buffer.encodeTagAndLength(Asn1Tag.CTXT,Asn1Tag.CONS,0,cryptoInfos_len);
		}

		if (digestAlgorithms != null){
			totalCount += digestAlgorithms.encode(buffer,true);
		}else {
			throw new Asn1MissingRequiredException(elementNames[7]);
		}
		if (version != null) {
			totalCount += version.encode(buffer, true);
		}
		else {
			throw new Asn1MissingRequiredException(elementNames[6]);
		}

		if (explicit) {
			totalCount += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalCount);
		}
		return totalCount;
	}
	// Element names used in printing and error messages.
	private static final String elementNames[];
	static {
		String[] names = new String[12];
		String[] target = names;
		String encoded = "";
		byte step = -1;
		decoding:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			char[] source = chars;
			int skipDecode;
			if (length == 1) {
				skipDecode = 0;
			} else {
				skipDecode = 1;
			}
			while (true) {
				if (skipDecode == 0) {
					char[] work = source;
					int at = pos;
					while (true) {
						char current = work[at];
						char mask;
						switch (pos % 5) {
							case (0):
								mask = 28;
								break;
							case (1):
								mask = 33;
								break;
							case (2):
								mask = 112;
								break;
							case (3):
								mask = 127;
								break;
							default:
								mask = 4;
						}
						work[at] = (char) (current ^ mask);
						pos++;
						if (length != 0) {
							break;
						}
						work = source;
						at = length;
					}
					skipDecode = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(source).intern();
					switch (step) {
						case (0):
							target[1] = value;
							target = names;
							encoded = "";
							step = 1;
							break;
						case (1):
							target[2] = value;
							target = names;
							encoded = "";
							step = 2;
							break;
						case (2):
							target[3] = value;
							target = names;
							encoded = "";
							step = 3;
							break;
						case (3):
							target[4] = value;
							target = names;
							encoded = "";
							step = 4;
							break;
						case (4):
							target[5] = value;
							target = names;
							encoded = "";
							step = 5;
							break;
						case (5):
							target[6] = value;
							target = names;
							encoded = "";
							step = 6;
							break;
						case (6):
							target[7] = value;
							target = names;
							encoded = "";
							step = 7;
							break;
						case (7):
							target[8] = value;
							target = names;
							encoded = "";
							step = 8;
							break;
						case (8):
							target[9] = value;
							target = names;
							encoded = "";
							step = 9;
							break;
						case (9):
							target[10] = value;
							target = names;
							encoded = "";
							step = 10;
							break;
						case (10):
							target[11] = value;
							break decoding;
						default:
							target[0] = value;
							target = names;
							encoded = "";
							step = 0;
					}
					break;
				}
				skipDecode = 0;
			}
		}
		elementNames = names;
		setKey(a.a);
	}

	@Override
	public void print(PrintStream out, String varName, int level) {
		try {
			indent(out, level);
			out.println(varName + elementNames[3]);
			if (version!= null) {
				version.print(out, elementNames[0], level+1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (digestAlgorithms!= null) {
				digestAlgorithms.print(out, elementNames[5], level+1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (cryptoInfos!= null) {
				cryptoInfos.print(out, elementNames[2], level+1);
			} 
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (encryptionInfo!= null) {
				encryptionInfo.print(out, elementNames[4], level+1);
			} 
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (archiveTimeStampSequence!= null) {
				archiveTimeStampSequence.print(out, elementNames[1], level+1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		indent(out, level);
		out.println("");
	}
}
