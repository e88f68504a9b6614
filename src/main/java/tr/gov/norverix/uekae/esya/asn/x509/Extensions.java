/*
 * Holds an ASN.1 SEQUENCE OF Extension and converts it to and from BER using the objsys runtime.
 * decode reads Extension values until the enclosing length is used up, then copies them from a
 * list into the public elements array. encode walks that array and adds the SEQUENCE header
 * afterwards. Both methods reject an empty sequence, using messages that the static block builds
 * into MSG.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

public class Extensions extends Asn1Type
{
	private static final long serialVersionUID = 55L;

		/**
		 * Public and directly assignable; the no-argument constructor leaves it null, so it must
		 * be set before getLength or encode is called.
		 */
		public Extension[] elements;

	private static final String[] MSG;

	public Extensions() {
		this.elements = null;
	}

	public Extensions(int n) {
		this.elements = new Extension[n];
	}

	public Extensions(Extension[] elements) {
		this.elements = elements;
	}

	public int getLength() {
		return this.elements.length;
	}

	/**
	 * Two null arrays are equal, and so are arrays of the same length whose entries match by
	 * position, where a null entry matches only another null entry.
	 */
	public boolean equals(Object rhsobj) {
		boolean stop = AlgorithmIdentifier.flag;

		Extension[] rhs;
		try {
			if(this == rhsobj) {
				return true;
			}
		} catch(Asn1ConsVioException e) {
			throw e;
		}

		try {
			if(!(rhsobj instanceof Extensions)) {
				return false;
			}
		} catch(Asn1ConsVioException e) {
			throw e;
		}

		rhs = ((Extensions)rhsobj).elements;

		try {
			if(this.elements == null && rhs != null) {
				return false;
			}
		} catch(Asn1ConsVioException e) {
			throw e;
		}

		try {
			if(this.elements != null && rhs == null) {
				return false;
			}
		} catch(Asn1ConsVioException e) {
			throw e;
		}

		try {
			if(this.elements == null && rhs == null) {
				return true;
			}
		} catch(Asn1ConsVioException e) {
			throw e;
		}

		try {
			if(this.elements.length != rhs.length) {
				return false;
			}
		} catch(Asn1ConsVioException e) {
			throw e;
		}

		int i = 0;

		do {
			if(i >= this.elements.length) {
				return true;
			}

			try {
				if(this.elements[i] == null && rhs[i] != null) {
					return false;
				}
			} catch(Asn1ConsVioException e) {
				throw e;
			}

			try {
				if(this.elements[i] != null && rhs[i] == null) {
					return false;
				}
			} catch(Asn1ConsVioException e) {
				throw e;
			}

			try {
				if(this.elements[i] != null || rhs[i] != null) {
					if(!this.elements[i].equals(rhs[i])) {
						return false;
					}
				}
			} catch(Asn1ConsVioException e) {
				throw e;
			}

			++i;
		} while(!stop);

		return true;
	}

	/**
	 * Null entries are skipped, and a null array gives 1. For two entries hashing to 5 and 7 the
	 * result is 31*(31*1+5)+7 = 1123.
	 */
	public int hashCode() {
		boolean stop = AlgorithmIdentifier.flag;
		int hash = 1;
		if(this.elements != null) {
			int i = 0;

			do {
				if(i >= this.elements.length) {
					return hash;
				}

				if(this.elements[i] != null) {
					hash = 31 * hash + this.elements[i].hashCode();
				}

				++i;
			} while(!stop);
		}

		return hash;
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws
		Asn1Exception, IOException {
		boolean stop = AlgorithmIdentifier.flag;

		int length;
		try {
			// With explicit tagging, matchTag consumes the SEQUENCE tag and returns its content
			// length; otherwise the caller supplies the length of the implicitly tagged content.
			length = explicit?this.matchTag(buffer, Asn1Tag.SEQUENCE):implicitLength;
		} catch(Asn1Exception e) {
			throw e;
		}

		LinkedList list = new LinkedList();
		// The context tracks how much of length has been consumed, so expired() ends the loop
		// exactly at the sequence's end.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, length);

		while(!context.expired()) {
			Extension extension = new Extension();
			// Each element carries its own SEQUENCE tag, so it is decoded explicitly and the
			// implicit length argument is unused.
			extension.decode(buffer, true, 0);
			list.add(extension);
			if(stop) {
				break;
			}
		}

		try {
			this.elements = new Extension[list.size()];
			list.toArray(this.elements);
			// A sequence with zero extensions breaks the minimum-size constraint and is reported
			// with the count that was found.
			if(this.elements.length < 1) {
				throw new Asn1ConsVioException(MSG[0], this.elements.length);
			}
		} catch(Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws
		Asn1Exception {
		boolean stop = AlgorithmIdentifier.flag;
		int inner_length = 0;
		int i;
		try {
			if(this.elements.length < 1) {
				throw new Asn1ConsVioException(MSG[1], this.elements.length);
			}
		} catch(Asn1Exception e) {
			throw e;
		}

		// The buffer fills from the end, so elements are written last to first and come out in
		// array order, with inner_length summing their encoded sizes.
		for(i = this.elements.length - 1; i >= 0; --i) {
			inner_length += this.elements[i].encode(buffer, true);
			if(stop) {
				break;
			}
		}

		if(explicit) {
			// The tag and length can only be written after the content, once its total size is
			// known.
			inner_length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, inner_length);
		}

		return inner_length;
	}

	public void print(PrintStream _out, String _varName, int level) {
		boolean stop = AlgorithmIdentifier.flag;
		if(this.elements != null) {
			int n = 0;

			do {
				if(n >= this.elements.length) {
					return;
				}

				// Each element is labelled with the variable name plus its index, so "ext" yields
				// "ext0", "ext1" and so on.
				String _varNameNew0 = _varName + "" + n + "";
				this.elements[n].print(_out, _varNameNew0, level);
				++n;
			} while(!stop);

		}
	}
	static {
		String[] strings = new String[2];
		String[] target = strings;
		int index = 0;
		String encoded = "";
		int state = -1;

		// the messages are stored XOR-masked with a five-value key
		decoding:
		while(true) {
			char[] chars = encoded.toCharArray();
			int pos = 0;

			while (pos < chars.length) {
				int mask;
				switch (pos % 5) {
					case 0:
						mask = 73;
						break;
					case 1:
						mask = 16;
						break;
					case 2:
						mask = 23;
						break;
					case 3:
						mask = 127;
						break;
					default:
						mask = 20;
				}

				chars[pos] = (char)(chars[pos] ^ mask);
				++pos;
			}

			String decoded = (new String(chars)).intern();
			// The first pass stores its result at index 0 and moves on to index 1, and the second
			// pass stores there and leaves the loop, so both MSG entries are filled.
			switch(state) {
				case 0:
					target[index] = decoded;
					break decoding;
				default:
					target[index] = decoded;
					target = strings;
					index = 1;
					encoded = "";
					state = 0;
			}
		}

		MSG = strings;
		setKey(a.a);
	}
}
