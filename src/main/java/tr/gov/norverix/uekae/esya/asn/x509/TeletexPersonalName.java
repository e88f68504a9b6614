package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1NotInSetException;
import com.objsys.asn1j.runtime.Asn1SetDuplicateException;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class TeletexPersonalName extends Asn1Type {

	private static final long serialVersionUID = 55L;

	// ASN fields:
	public Asn1T61String surname;
	public Asn1T61String given_name;
	public Asn1T61String initials;
	public Asn1T61String generation_qualifier;

	/**
	 * Default constructor.
	 */
	public TeletexPersonalName() {
		init();
	}

	/**
	 * Sets all data members to their full complement of
	 * values, with no default values.
	 */
	public TeletexPersonalName(Asn1T61String surname_, Asn1T61String given_name_,  Asn1T61String initials_, Asn1T61String generation_qualifier_) {
		surname = surname_;
		given_name = given_name_;
		initials = initials_;
		generation_qualifier = generation_qualifier_;
	}

	/**
	 * Sets all required data members to the minimum complement
	 * of arguments taken by the constructor.
	 */
	public TeletexPersonalName(Asn1T61String surname_) {
		surname = surname_;
	}

	/**
	 * Sets all data members to their full complement of
	 * values, with no default values.
	 */
	public TeletexPersonalName(String surname_, String given_name_,  String initials_, String generation_qualifier_) {
		surname = new Asn1T61String(surname_);
		given_name = new Asn1T61String(given_name_);
		initials = new Asn1T61String(initials_);
		generation_qualifier = new Asn1T61String(generation_qualifier_);
	}

	/**
	 * Sets all required data members to the minimum complement
	 * of arguments taken by the constructor.
	 */
	public TeletexPersonalName(String surname_) {
		surname = new Asn1T61String(surname_);
	}// asn1 constructor


	/**
	 * Resets all components of the type to their default,
	 * uninitialized, or other initial values.
	 */
	public void init()
	{
		surname = null;
		given_name = null;
		initials = null;
		generation_qualifier = null;
	}

	/**
	 * Test for equality with another object.
	 *
	 * @return <code>true</code>, if the fields of the other
	 *   class are identical to those of this object;
	 *   <code>false</code>, otherwise.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		if ((obj instanceof TeletexPersonalName)== false)
			return false;

		TeletexPersonalName other = (TeletexPersonalName)obj;



		if(surname == null)
		{
			if(other.surname != null)
				return false;
		}
		else if(!surname.equals(other.surname))
			return false;
		if(given_name == null)
		{
			if(other.given_name != null)
				return false;
		}
		else if(!given_name.equals(other.given_name))
			return false;
		if(initials == null)
		{
			if(other.initials != null)
				return false;
		}
		else if(!initials.equals(other.initials))
			return false;
		if(generation_qualifier == null)
		{
			if(other.generation_qualifier != null)
				return false;
		}
		else if(!generation_qualifier.equals(other.generation_qualifier))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int hash = 1;
		if(surname != null)
			hash = hash*31 + surname.hashCode();
		if(given_name != null)
			hash = hash*31 + given_name.hashCode();
		if(initials != null)
			hash = hash*31 + initials.hashCode();
		if(generation_qualifier != null)
			hash = hash*31 + generation_qualifier.hashCode();
		return hash;
	}

	/**
	 * BER decode the data from the Asn1BerDecodeBuffer stream.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLen)
			throws Asn1Exception, IOException
	{
		int bytecnt = 0;

		bytecnt = explicit ? matchTag(buffer, Asn1Tag.SET) : implicitLen;

		init();

		Asn1BerDecodeContext con = new Asn1BerDecodeContext(buffer, bytecnt);

		Asn1Tag cid  = new Asn1Tag();

		/* Decode the set members in any order */
		while (!con.expired()) {
			buffer.mark(8);

			int len = buffer.decodeTagAndLength(cid);

			if (cid.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 0))
			{ /* surname */
				if (con.hasDecoded(cid))
					throw new Asn1SetDuplicateException(buffer, cid);

				con.addTag(cid);
				surname = new Asn1T61String();
				surname.decode(buffer, false, len);
				if (surname.getLength() < 1 || surname.getLength() > 40)
					throw new Asn1ConsVioException(strings[12],
									surname.getLength());
				continue;
			} //if
			else if (cid.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1))
			{ /* given_name */
				if (con.hasDecoded(cid))
					throw new Asn1SetDuplicateException(buffer, cid);

				con.addTag(cid);
				given_name = new Asn1T61String();
				given_name.decode(buffer, false, len);
				if (given_name.getLength() < 1 || given_name.getLength() > 16)
					throw new Asn1ConsVioException(strings[11],
									given_name.getLength());
				continue;
			} //if
			else if (cid.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2))
			{ /* initials */
				if (con.hasDecoded(cid))
					throw new Asn1SetDuplicateException(buffer, cid);

				con.addTag(cid);
				initials = new Asn1T61String();
				initials.decode(buffer, false, len);
				if (initials.getLength() < 1 || initials.getLength() > 5)
					throw new Asn1ConsVioException(strings[10],
									initials.getLength());
				continue;
			} //if
			else if (cid.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 3))
			{ /* generation_qualifier */
				if (con.hasDecoded(cid))
					throw new Asn1SetDuplicateException(buffer, cid);

				con.addTag(cid);
				generation_qualifier = new Asn1T61String();
				generation_qualifier.decode(buffer, false, len);
				if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3)
					throw new Asn1ConsVioException(strings[13],
									generation_qualifier.getLength());
				continue;
			} //if
			else
				throw new Asn1NotInSetException(buffer, cid);

		} //while

		if (null == surname)
			throw new Asn1MissingRequiredException(buffer);


	}

	/**
	 * BER encode the data to the Asn1BerEncodeBuffer stream.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception
	{
		int bytecnt = 0;

		if (generation_qualifier != null)
		{
			if (generation_qualifier.getLength() < 1 || generation_qualifier.getLength() > 3)
				throw new Asn1ConsVioException(strings[4],
								generation_qualifier.getLength());
			int bytesEncoded = generation_qualifier.encode(buffer, false);
			bytecnt += bytesEncoded + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 3, bytesEncoded);
		}

		if (initials != null)
		{
			if (initials.getLength() < 1 || initials.getLength() > 5)
				throw new Asn1ConsVioException(strings[1],
								initials.getLength());
			int bytesEncoded = initials.encode(buffer, false);
			bytecnt += bytesEncoded + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 2, bytesEncoded);
		}

		if (given_name != null)
		{
			if (given_name.getLength() < 1 || given_name.getLength() > 16)
				throw new Asn1ConsVioException(strings[3],
								given_name.getLength());
			int bytesEncoded = given_name.encode(buffer, false);
			bytecnt += bytesEncoded + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 1, bytesEncoded);
		}

		if (surname != null)
		{
			if (surname.getLength() < 1 || surname.getLength() > 40)
				throw new Asn1ConsVioException(strings[0],
								surname.getLength());
			int bytesEncoded = surname.encode(buffer, false);
			bytecnt += bytesEncoded + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, bytesEncoded);
		}
		else
			throw new Asn1MissingRequiredException(strings[2]);

		if (explicit)
			bytecnt += buffer.encodeTagAndLength(Asn1Tag.SET, bytecnt);

		return bytecnt;
	}

	/**
	 * Prints the value of this ASN.1 type.
	 *
	 * @param _out the PrintStream to use for the output.
	 * @param _varName the variable name used to identify
	 *   the data printed.
	 * @param _level the indentation level at which to print
	 *   the data.
	 */
	@Override
	public void print(PrintStream _out, String _varName, int _level)
	{
		indent(_out, _level);
		_out.println(_varName + strings[5]);

		if (surname != null)
		surname.print(_out, strings[7], _level + 1);
		if (given_name != null)
		given_name.print(_out, strings[8], _level + 1);
		if (initials != null)
		initials.print(_out, strings[6], _level + 1);
		if (generation_qualifier != null)
		generation_qualifier.print(_out, strings[9], _level + 1);

		indent(_out, _level);
		_out.println("");
	}
	private static final String strings[];
	static {
		final String _atmp[] = new String[14];
		// each entry is stored XOR-encoded with a repeating five-value key
		for (int i = 0; i < _atmp.length; i++)
		{
			String s = "";
			char ddToProcess[] = s.toCharArray();
			for (int i1 = 0; i1 < ddToProcess.length; i1++)
			{
				int key;
				switch(i1 % 5)
				{
				case 0:
					key = 94;
					break;

				case 1:
					key = 124;
					break;

				case 2:
					key = 67;
					break;

				case 3:
					key = 8;
					break;

				default:
					key = 35;
					break;
				}
				ddToProcess[i1] = (char)(ddToProcess[i1] ^ key);
			}

			_atmp[i] = (new String(ddToProcess)).intern();
		}

		strings = _atmp;
		setKey(a.a);
	}
}
