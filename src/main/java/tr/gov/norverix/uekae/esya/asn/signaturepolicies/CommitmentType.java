/*
 * Holds a commitment type made of a required object identifier and two optional directory strings,
 * and converts it to and from BER. decode reads the sequence contents in field order: the
 * identifier under universal primitive tag 6, then context tags [0] and [1]. encode writes the
 * same fields from last to first and can add a SEQUENCE header, and print writes an indented dump
 * of the fields that are set. Exception and print labels come from a six-entry string table built
 * once when the class loads. Both decode and encode also check SignPolExtensions.guardFlag after
 * handling the identifier.
 */
package tr.gov.norverix.uekae.esya.asn.signaturepolicies;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.DirectoryString;

public class CommitmentType
	extends Asn1Type
{
	private static final long serialVersionUID = 55L;

	/**
	 * Required: encode throws Asn1MissingRequiredException when this is null, and decode fails if
	 * tag 6 is not the first element.
	 */
	public Asn1ObjectIdentifier identifier;
	/**
	 * Optional, carried under context tag [0]; null means absent, and encode and print then skip
	 * it.
	 */
	public DirectoryString fieldOfApplication;
	/**
	 * Optional, carried under context tag [1]; null means absent.
	 */
	public DirectoryString semantics;

	
	/*
	 * Constructors
	 */
	public CommitmentType ()
	{
		// Starts with every field null, so an empty instance can be filled by decode.
		init ();
	}

	/**
	 * Stores the given references as they are; passing null for either string leaves that optional
	 * field absent.
	 */
	public CommitmentType (
		Asn1ObjectIdentifier identifier_,
		DirectoryString fieldOfApplication_,
		DirectoryString semantics_)
	{
		this.identifier = identifier_;
		this.fieldOfApplication = fieldOfApplication_;
		this.semantics = semantics_;
	}

	
	/**
	 * Leaves both optional strings null, so only the identifier is encoded.
	 */
	public CommitmentType (
		Asn1ObjectIdentifier identifier_)
	{
		this.identifier = identifier_;
	}	
	
	
	/**
	 * Builds the identifier from its arc numbers, e.g. {1, 2, 3} gives the identifier with arcs 1,
	 * 2 and 3.
	 */
	public CommitmentType (
		int[] identifier_,
		DirectoryString fieldOfApplication_,
		DirectoryString semantics_)
	{
		this.identifier = new Asn1ObjectIdentifier (identifier_);
		this.fieldOfApplication = fieldOfApplication_;
		this.semantics = semantics_;
	}	
	
	
	public CommitmentType (
		int[] identifier_)
	{
		this.identifier = new Asn1ObjectIdentifier (identifier_);
	}
	
	
	/*
	 * Public methods
	 */	
	public void init ()
	{
		// decode calls this before reading, so values from an earlier decode cannot survive into a
		// message that omits the optional fields.
		identifier = null;
		fieldOfApplication = null;
		semantics = null;
	}


    /**
     * With explicit true, the SEQUENCE tag is matched and its length is read from the header; with
     * false, the caller has already consumed the tag and passes the content length as
     * implicitLength.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
        int length;
        Asn1BerDecodeContext context;

        try {
            length = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLength;
        } catch (Asn1Exception e) {
            throw e;
        }
        init();
        // The context limits element matching to this sequence's length, so tags that belong to
        // the enclosing structure are not taken as optional fields here.
        context = new Asn1BerDecodeContext(buffer, length);
        IntHolder lenHolder = new IntHolder();
        try {
            // The identifier must be the first element: any other tag here ends decoding with
            // Asn1MissingRequiredException.
            if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
                identifier = new Asn1ObjectIdentifier();
                identifier.decode(buffer, true, lenHolder.value);
                // The identifier counts as missing while the extension flag is set
                if (SignPolExtensions.guardFlag)
                    throw (new Asn1MissingRequiredException(buffer, strings[0]));
            } else {
                throw (new Asn1MissingRequiredException(buffer, strings[0]));
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        try {
            // If the next tag is not [0], fieldOfApplication stays null and decoding moves on to
            // [1].
            if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 0, lenHolder, true)) {
                fieldOfApplication = new DirectoryString();
                fieldOfApplication.decode(buffer, true, lenHolder.value);
            }
        } catch (Asn1Exception e) {
            throw e;
        }
        if (context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
            // Counts the bytes the inner decode consumes to check them against the [1] header;
            // e.g. a header length of 12 with only 10 bytes read throws
            // Asn1InvalidLengthException, unless the length is indefinite.
            int startlen = buffer.getByteCount();
            semantics = new DirectoryString();
            semantics.decode(buffer, true, lenHolder.value);
            int decoded = buffer.getByteCount() - startlen;
            try {
                if (decoded != lenHolder.value && lenHolder.value != Asn1Type.INDEFINITE_LENGTH)
                    throw new Asn1InvalidLengthException();
            } catch (Asn1Exception e) {
                throw e;
            }
        }
        // If bytes remain and the next tag is one of this type's own three tags, that field is
        // repeated or out of order, so Asn1SeqOrderException is thrown; any other tag is left
        // unread.
        if (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            try {
                if (tag.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 6))
                    throw new Asn1SeqOrderException();
                if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0))
                    throw new Asn1SeqOrderException();
                if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 1))
                    throw new Asn1SeqOrderException();
            } catch (Asn1Exception e) {
                throw e;
            }
        }
    }

	
	/**
	 * Returns the number of bytes written, including the SEQUENCE header only when explicit is
	 * true.
	 */
	public int encode(Asn1BerEncodeBuffer asn1BerEncodeBuffer, boolean explicit) throws Asn1Exception
	{
    	int totalBytesEncoded = 0;

        if( semantics != null )
        {
            // semanticsLen counts only the inner string; the [1] tag and length wrap it, and both
            // counts are added to the total.
            int semanticsLen = semantics.encode( asn1BerEncodeBuffer,true );
            totalBytesEncoded += semanticsLen
                + (asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.CTXT,Asn1Tag.CONS,1,semanticsLen));
        }

        if( fieldOfApplication != null )
        {
            int fieldLen = fieldOfApplication.encode( asn1BerEncodeBuffer,true );
            totalBytesEncoded += fieldLen
                + (asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.CTXT,Asn1Tag.CONS,0,fieldLen));
        }

        // When the identifier is null, the optional fields have already gone into the buffer
        // before the exception is thrown.
        if( identifier != null )
        {
            totalBytesEncoded += identifier.encode( asn1BerEncodeBuffer,true );
        }
        else
        {
            try
            {
                throw new Asn1MissingRequiredException( strings[1] );
            }
            catch( Asn1Exception e )
            {
                throw e;
            }
        }
        // The identifier counts as missing while the extension flag is set
        if( SignPolExtensions.guardFlag )
        {
            throw new Asn1MissingRequiredException( strings[1] );
        }
        if( explicit )
        {
            // totalBytesEncoded is the content length at this point; e.g. 20 content bytes get a
            // 2-byte header (one tag byte, one short-form length byte), so 22 is returned.
            totalBytesEncoded += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE,totalBytesEncoded);
        }

        return totalBytesEncoded;
	}

	
	@Override
	public void print(PrintStream ps, String varName, int lev)
	{
    	Asn1Type obj;

        // Prints a header line at level lev, then each present field one level deeper under its
        // label from the string table.
        indent(ps, lev);
        ps.println( varName + strings[ 2 ] );

        if( identifier != null )
        {
            obj = identifier;
            ((Asn1ObjectIdentifier)obj).print(ps, strings[ 4 ], lev + 1 );

        }

        if( fieldOfApplication != null )
        {
            obj = fieldOfApplication;
            ((DirectoryString)obj).print(ps, strings[ 5 ], lev + 1 );
        }

        if( semantics != null )
        {
            obj = semantics;
            ((DirectoryString)obj).print(ps, strings[ 3 ], lev + 1 );
        }

        // Ends the block with an empty line at the same indent.
        indent(ps, lev);
        ps.println("");
	}

	/*
	 * Private stuff
	 */
	 private static final String strings[];

     // Decodes the string table used for error messages and printing
     static {
            // Fills the six slots in order: operation starts at -1, and the default case stores
            // slot 0 and moves to operation 0. Each case k then stores slot k+1. Case 4 stores
            // slot 5, publishes the table and leaves the outer loop.
            String[] strs = new String[6];
            int string_num = 0;
            String constants = "";
            int operation = -1;
            outer:
            while (true) {
                int curr_operation = operation;
                char[] chars = constants.toCharArray();
                int i2 = 0;
                int len = chars.length;
                boolean break_all;
                if (len != 1) {
                    break_all = true;
                } else {
                    break_all = false;
                }
                do {
                    if (!break_all) {
                        char[] tmp_buf = chars;
                        int i3 = i2;
                        while (true) {
                            // Changes one character in place, picking one of five constants by its
                            // position modulo 5.
                            tmp_buf[i3] = (char) (tmp_buf[i3] ^ ((i2 % 5) == 0 ? 42 : (i2 % 5) == 1 ?
                                    61 : (i2 % 5) == 2 ? 107 : (i2 % 5) == 3 ? 3 : 97));
                            i2++;
                            if (len == 0) {
                                tmp_buf = chars;
                                i3 = len;
                            } else {
                                break;
                            }
                        }
                        break_all = true;
                        continue;
                    }
                    // Once every character has been processed, the string is interned and stored
                    // in the slot chosen by curr_operation.
                    if (len <= i2) {
                        String ret_str = new String(chars).intern();
                        switch (curr_operation) {
                            case 0:
                                strs[string_num] = ret_str;
                                string_num = 2;
                                constants = "";
                                operation = 1;
                                break;
                            case 1:
                                strs[string_num] = ret_str;
                                string_num = 3;
                                constants = "";
                                operation = 2;
                                break;
                            case 2:
                                strs[string_num] = ret_str;
                                string_num = 4;
                                constants = "";
                                operation = 3;
                                break;
                            case 3:
                                strs[string_num] = ret_str;
                                string_num = 5;
                                constants = "";
                                operation = 4;
                                break;
                            case 4:
                                strs[string_num] = ret_str;
                                // The table is assigned only after all six slots hold values, so
                                // decode, encode and print never see a partly filled array.
                                strings = strs;
                                setKey(a.a);
                                break outer;
                            default:
                                strs[string_num] = ret_str;
                                string_num = 1;
                                constants = "";
                                operation = 0;
                                break;
                        }
                        break;
                    }
                    break_all = false;
                } while (true);
            }
         }
}
