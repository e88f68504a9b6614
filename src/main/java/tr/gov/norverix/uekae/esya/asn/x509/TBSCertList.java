/*
 * Holds the to-be-signed body of an X.509 certificate revocation list as an ASN.1 SEQUENCE of
 * seven public fields. Of these, signature, issuer and thisUpdate are required by both encode and
 * decode. decode clears every field through init, reads BER elements in field order, matches
 * optional elements by their tag, and rejects a leftover element whose tag could start an earlier
 * field. encode visits the same fields in reverse and adds the outer SEQUENCE header last. equals,
 * hashCode and print treat a null field as absent, and the shared messages array supplies their
 * labels and error texts.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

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

public class TBSCertList extends Asn1Type
{

	private static final long serialVersionUID = 55L;

	/**
	 * Optional: stays null when decode finds no leading INTEGER, and encode then writes nothing
	 * for it.
	 */
	public Version version;
	
	public AlgorithmIdentifier signature;
	
	public Name issuer;
	
	public Time thisUpdate;
	
	/**
	 * Optional: decode sets it only when the element after thisUpdate is a UTCTime or
	 * GeneralizedTime.
	 */
	public Time nextUpdate;
	
	public _SeqOfTBSCertList_revokedCertificates_element revokedCertificates;
	
	/**
	 * Carried inside an explicit context tag [0], which encode adds and decode strips.
	 */
	public Extensions crlExtensions;


	/**
	 * Leaves every field null through init, ready for decode or direct assignment.
	 */
	public TBSCertList () {
		init ();
	}
	
	public TBSCertList (Version version_, AlgorithmIdentifier signature_, Name issuer_, Time thisUpdate_, Time nextUpdate_, _SeqOfTBSCertList_revokedCertificates_element revokedCertificates_, Extensions crlExtensions_)
	{
		
		this.version = version_;
		this.signature = signature_;
		this.issuer = issuer_;
		this.thisUpdate = thisUpdate_;
		this.nextUpdate = nextUpdate_;
		this.revokedCertificates = revokedCertificates_;
		this.crlExtensions = crlExtensions_;
	}

	/**
	 * Sets only the fields encode requires, so encode omits the other four.
	 */
	public TBSCertList (AlgorithmIdentifier signature_, Name issuer_, Time thisUpdate_)
	{
		
		this.signature = signature_;
		this.issuer = issuer_;
		this.thisUpdate = thisUpdate_;
	}

	/**
	 * Same as the full constructor, but wraps the plain number in a new Version.
	 */
	public TBSCertList (long version_, AlgorithmIdentifier signature_, Name issuer_, Time thisUpdate_, Time nextUpdate_, _SeqOfTBSCertList_revokedCertificates_element revokedCertificates_, Extensions crlExtensions_)
	{
		
		this.version = new Version (version_);
		this.signature = signature_;
		this.issuer = issuer_;
		this.thisUpdate = thisUpdate_;
		this.nextUpdate = nextUpdate_;
		this.revokedCertificates = revokedCertificates_;
		this.crlExtensions = crlExtensions_;
	}

	/**
	 * decode calls this first, so a reused instance keeps no field from an earlier decode when an
	 * optional element is missing.
	 */
	public void init ()
	{

		version = null;

		signature = null;

		issuer = null;

		thisUpdate = null;

		nextUpdate = null;

		revokedCertificates = null;

		crlExtensions = null;

	}

	/**
	 * Compares the seven fields pairwise, and a null field matches only a null field. A null
	 * argument fails the instanceof test and returns false.
	 */
	public boolean equals (Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (! (obj instanceof TBSCertList)) {
			return false;
		}
		
		TBSCertList that = (TBSCertList)obj;

		if (this.version == null) {
			if (that.version != null) {
				return false;
			}
		}
		else if (! this.version.equals (that.version)) {
			return false;
		}

		if (this.signature == null) {
			if (that.signature != null) {
				return false;
			}
		}
		else if (! this.signature.equals (that.signature)) {
			return false;
		}

		if (this.issuer == null) {
			if (that.issuer != null) {
				return false;
			}
		}
		else if (! this.issuer.equals (that.issuer)) {
			return false;
		}

		if (this.thisUpdate == null) {
			if (that.thisUpdate != null) {
				return false;
			}
		}
		else if (! this.thisUpdate.equals (that.thisUpdate)) {
			return false;
		}

		if (this.nextUpdate == null) {
			if (that.nextUpdate != null) {
				return false;
			}
		}
		else if (! this.nextUpdate.equals (that.nextUpdate)) {
			return false;
		}

		if (this.revokedCertificates == null) {
			if (that.revokedCertificates != null) {
				return false;
			}
		}
		else if (! this.revokedCertificates.equals (that.revokedCertificates)) {
			return false;
		}

		if (this.crlExtensions == null) {
			if (that.crlExtensions != null) {
				return false;
			}
		}
		else if (! this.crlExtensions.equals (that.crlExtensions)) {
			return false;
		}

		return true;
	}

	/**
	 * Skips null fields entirely, so an instance with all fields null hashes to 1. With only
	 * version set and hashing to h, the result is 31 + h. Equal objects have the same null
	 * pattern, so the result stays consistent with equals.
	 */
	public int hashCode ()
	{
		int _hashCode = 1;

		if (version != null) {
			_hashCode = 31*_hashCode + version.hashCode ();
		}

		if (signature != null) {
			_hashCode = 31*_hashCode + signature.hashCode ();
		}

		if (issuer != null) {
			_hashCode = 31*_hashCode + issuer.hashCode ();
		}

		if (thisUpdate != null) {
			_hashCode = 31*_hashCode + thisUpdate.hashCode ();
		}

		if (nextUpdate != null) {
			_hashCode = 31*_hashCode + nextUpdate.hashCode ();
		}

		if (revokedCertificates != null) {
			_hashCode = 31*_hashCode + revokedCertificates.hashCode ();
		}

		if (crlExtensions != null) {
			_hashCode = 31*_hashCode + crlExtensions.hashCode ();
		}

		return _hashCode;
	}

	/**
	 * With explicit true, the outer SEQUENCE tag is read here and its length replaces lTotal.
	 * Otherwise the caller has already read the tag, and lTotal is the content length.
	 */
	public void decode (Asn1BerDecodeBuffer _b, boolean explicit, int lTotal)
		throws Asn1Exception, IOException
	{
		Asn1BerDecodeContext _dc;
		
		if (explicit) {
			lTotal = matchTag (_b, Asn1Tag.SEQUENCE);
		}
		init ();
		// Tracks the bytes left within lTotal, so expired() reports the end of this SEQUENCE.
		_dc = new Asn1BerDecodeContext (_b, lTotal);
		
		IntHolder _lenHolder = new IntHolder ();

		// A universal INTEGER here is taken as the version. Otherwise version stays null and
		// decoding goes on with the same element.
		if (_dc.matchElemTag (Asn1Tag.UNIV, Asn1Tag.PRIM, 2, _lenHolder, false)) {
			version = new Version ();
			version.decode (_b, true, _lenHolder.value);
		}
		
		// signature and issuer both carry the universal SEQUENCE tag, so only position tells them
		// apart: the first SEQUENCE becomes signature and the next becomes issuer.
		if (_dc.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false)) {
			signature = new AlgorithmIdentifier ();
			signature.decode (_b, true, _lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException (_b, messages[1]);
		}
		
		if (_dc.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false)) {
			issuer = new Name ();
			issuer.decode (_b, true, _lenHolder.value);
		}
		else {
			throw new Asn1MissingRequiredException (_b, messages[3]);
		}
		
		{
			// Peeks at the tag without reading it. Running out of content, or meeting any tag
			// other than UTCTime or GeneralizedTime, raises a missing-required error.
			if (_dc.expired () == false) {
			
				Asn1Tag _peekTag = _b.peekTag ();
		
				// UTCTime (23) or GeneralizedTime (24)
				if ((_peekTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 23)
					 || _peekTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 24)))
				{
					thisUpdate = new Time ();
					thisUpdate.decode (_b, true, _lenHolder.value);
				}
				else {
					throw new Asn1MissingRequiredException (_b, messages[0]);
				}
			}
			else {
				throw new Asn1MissingRequiredException (_b, messages[2]);
			}
		}
		
		{
			// Uses the same peek as thisUpdate, but a missing or differently tagged element simply
			// leaves nextUpdate null.
			if (_dc.expired () == false) {
			
				Asn1Tag _peekTag = _b.peekTag ();
		
				if ((_peekTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 23)
					 || _peekTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 24)))
				{
					nextUpdate = new Time ();
					nextUpdate.decode (_b, true, _lenHolder.value);
				}
			}
		}
		
		// Any SEQUENCE that follows the times is taken as the revoked-certificate list.
		if (_dc.matchElemTag (Asn1Tag.UNIV, Asn1Tag.CONS, 16, _lenHolder, false)) {
			revokedCertificates = new _SeqOfTBSCertList_revokedCertificates_element ();
			revokedCertificates.decode (_b, true, _lenHolder.value);
		}
		
		// startCount marks the position before the inner Extensions is read, so the bytes it
		// consumed can be checked against the [0] length. For example, a declared length of 20
		// with only 18 bytes read throws, unless the length is indefinite.
		if (_dc.matchElemTag (Asn1Tag.CTXT, Asn1Tag.CONS, 0, _lenHolder, true)) {
			int startCount = _b.getByteCount ();
			crlExtensions = new Extensions ();
			crlExtensions.decode (_b, true, _lenHolder.value);
		
			if (_lenHolder.value != (_b.getByteCount () - startCount)) {
				if (_lenHolder.value != Asn1Type.INDEFINITE_LENGTH) {
					throw new Asn1InvalidLengthException ();
				}
			}
		}
		
		{
			// If content remains and its next tag could start an earlier field, the element is out
			// of order. Any other trailing tag passes without a check.
			if (_dc.expired () == false) {
			
				Asn1Tag _peekTag = _b.peekTag ();
		
				if (((_peekTag.equals (Asn1Tag.UNIV, Asn1Tag.PRIM, 2)
				 || _peekTag.equals (Asn1Tag.UNIV, Asn1Tag.CONS, 16))
				 || _peekTag.equals (Asn1Tag.CTXT, Asn1Tag.CONS, 0)))
				{
					throw new Asn1SeqOrderException ();
				}
			}
		}
	}

	/**
	 * Writes the fields last to first, because the buffer fills from the end toward the start.
	 * Returns the bytes written, which include the outer header only when explicit is true.
	 */
	public int encode (Asn1BerEncodeBuffer _b, boolean explicit)
		throws Asn1Exception
	{
		int _size = 0;
		
		int lenpos;
		if (crlExtensions != null) {
			{
				// lenpos first holds the length of Extensions, and then the [0] tag and length are
				// put in front of it. For example, 30 bytes of Extensions plus a 2-byte short-form
				// header add 32 to _size.
				lenpos = crlExtensions.encode (_b, true);
				lenpos += _b.encodeTagAndLength (Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenpos);
				_size += lenpos;
			}
		}
		
		if (revokedCertificates != null) {
			{
				_size += revokedCertificates.encode (_b, true);
			}
		}
		
		if (nextUpdate != null) {
			{
				_size += nextUpdate.encode (_b, true);
			}
		}
		
		// Required fields are checked only when reached, so a missing thisUpdate fails after the
		// extensions, revoked list and nextUpdate have already gone into the buffer.
		if (thisUpdate != null) {
			{
				_size += thisUpdate.encode (_b, true);
			}
		}
		else {
			throw new Asn1MissingRequiredException (messages[12]);
		}
		
		if (issuer != null) {
			{
				_size += issuer.encode (_b, true);
			}
		}
		else {
			throw new Asn1MissingRequiredException (messages[14]);
		}
		
		if (signature != null) {
			{
				_size += signature.encode (_b, true);
			}
		}
		else {
			throw new Asn1MissingRequiredException (messages[13]);
		}
		
		if (version != null) {
			{
				_size += version.encode (_b, true);
			}
		}
		
		// With explicit false, the caller must write the tag and length around this content.
		if (explicit) {
			_size += _b.encodeTagAndLength (Asn1Tag.SEQUENCE, _size);
		}
		
		return _size;
	}

	/**
	 * Prints a labelled header line, then each non-null field one level deeper, and ends with an
	 * empty line at the starting indent.
	 */
	public void print (PrintStream _out, String _varName, int _level) {
		indent (_out, _level);
		_out.println (_varName + messages[11]);
		
		if (version != null) {
			version.print (_out, messages[8], _level + 1);
		}
		
		if (signature != null) {
			signature.print (_out, messages[7], _level + 1);
		}
		
		if (issuer != null) {
			issuer.print (_out, messages[9], _level + 1);
		}
		
		if (thisUpdate != null) {
			thisUpdate.print (_out, messages[6], _level + 1);
		}
		
		if (nextUpdate != null) {
			nextUpdate.print (_out, messages[5], _level + 1);
		}
		
		if (revokedCertificates != null) {
			revokedCertificates.print (_out, messages[4], _level + 1);
		}
		
		if (crlExtensions != null) {
			crlExtensions.print (_out, messages[10], _level + 1);
		}
		indent (_out, _level);
		_out.println ("");
	}

	/**
	 * Built once at class load and indexed by decode, encode and print for field labels and error
	 * texts.
	 */
	private static final String[] messages;
	static {
		String[] masked = {
			"", "", "", "", "",
			"", "", "", "", "",
			"", "", "", "", ""
		};
		String[] A = new String [masked.length];
		for (int i = 0; i < masked.length; i++) {
			// Each entry is unmasked and then interned, so every entry is the pooled instance of
			// its text.
			A[i] = unmask (masked[i]).intern ();
		}
		messages = A;
	}

	// Strings are stored XOR-masked with a repeating five-value key.
	private static String unmask (String s)
	{
		// toCharArray gives a fresh array, so the argument is left unchanged. The output has the
		// input's length, and because XOR with the same key undoes itself, two calls in a row
		// return the original text.
		char[] chars = s.toCharArray ();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the position modulo 5, so positions 0, 5 and 10 share one
			// key, and positions 1, 6 and 11 share another.
			switch (i % 5) {
				case 0: {
					key = 80;
					break;
				}
				case 1: {
					key = 113;
					break;
				}
				case 2: {
					key = 7;
					break;
				}
				case 3: {
					key = 39;
					break;
				}
				default: {
					key = 20;
					break;
				}
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String (chars);
	}

}
