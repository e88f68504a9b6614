/*
 * Represents an ASN.1 SEQUENCE of four required context-tagged elements and reads and writes it as
 * BER: [0] a primitive octet string, [1] a primitive integer, [2] a constructed Name and [3] a
 * constructed Name. decode reads the elements in tag order from a decode buffer, checks each
 * declared length and rejects a known tag that reappears after the last element. encode writes the
 * same elements into an encode buffer and returns the byte count. print shows the non-null fields
 * as an indented tree. A static initializer fills the string table used for error messages and
 * print labels before any instance can use it.
 */
package tr.gov.norverix.uekae.esya.asn.depo;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidLengthException;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.Name;

public class DepoASNSilinecekKokSertifika extends Asn1Type {
	private static final long serialVersionUID = 55L;

	/**
	 * Element [0], context tag 0, primitive; decode requires it and encode requires it to be
	 * non-null.
	 */
	public Asn1OctetString kokSertifikaValue;
	/**
	 * Element [1], context tag 1, primitive integer; required.
	 */
	public Asn1BigInteger kokSerialNumber;
	/**
	 * Element [2], context tag 2, constructed; holds the issuer Name and is required.
	 */
	public Name kokIssuerName;
	/**
	 * Element [3], context tag 3, constructed; holds the subject Name and is required.
	 */
	public Name kokSubjectName;

	/**
	 * Filled once by the static initializer; entries are used only as missing-element messages in
	 * decode and encode and as labels in print.
	 */
	private static final String[] lookupStrings;

	// Decodes the XOR-masked string table, then registers the runtime key
	static {
		// Thirteen slots, filled in index order from 0 to 12, one per pass of the outer loop.
		String[] decoded = new String[13];
		String[] target = decoded;
		int slot = 0;
		String chunk = "";
		int nextMode = -1;

		// Each pass turns the current chunk into a string, stores it at target[slot], and then
		// picks the next slot and mode from the switch below.
		l1: while (true) {
			int mode = nextMode;
			char[] chars = chunk.toCharArray();
			int len = chars.length;
			int index = 0;
			int end = len;
			char[] bufferChars = chars;
			int pending;
			// A one-character chunk enters the unmasking loop at once; otherwise the end check
			// below runs first and sends the loop back here only while characters remain.
			if (len == 1) {
				pending = 0;
			} else {
				pending = 1;
			}

			while (true) {
				if (pending == 0) {
					char[] work = bufferChars;
					int pos = index;
					while (true) {
						char ch = work[pos];
						int key;
						// The key cycles through five values, so character i is unmasked with the
						// key for i % 5, and the pattern repeats every five characters.
						switch (index % 5) {
						case 0:
							key = 28;
							break;
						case 1:
							key = 96;
							break;
						case 2:
							key = 50;
							break;
						case 3:
							key = 114;
							break;
						default:
							key = 47;
							break;
						}
						work[pos] = (char) (ch ^ key);
						index++;
						if ((end = end) != 0) {
							break;
						}

						work = bufferChars;
						pos = end;
					}

					pending = 1;
					continue;
				}

				// Once index reaches the chunk length, every character has been processed and the
				// string is interned and stored.
				if ((end = end) <= index) {
					String result = new String(bufferChars).intern();
					int pos = end;
					// The first pass has mode -1 and lands in default, which fills slot 0; modes 0
					// through 10 then fill slots 1 to 11, and mode 11 fills slot 12 and ends the
					// loop.
					switch (mode) {
					case 0:
						target[slot] = result;
						target = decoded;
						slot = 2;
						chunk = "";
						nextMode = 1;
						continue l1;
					case 1:
						target[slot] = result;
						target = decoded;
						slot = 3;
						chunk = "";
						nextMode = 2;
						continue l1;
					case 2:
						target[slot] = result;
						target = decoded;
						slot = 4;
						chunk = "";
						nextMode = 3;
						continue l1;
					case 3:
						target[slot] = result;
						target = decoded;
						slot = 5;
						chunk = "";
						nextMode = 4;
						continue l1;
					case 4:
						target[slot] = result;
						target = decoded;
						slot = 6;
						chunk = "";
						nextMode = 5;
						continue l1;
					case 5:
						target[slot] = result;
						target = decoded;
						slot = 7;
						chunk = "";
						nextMode = 6;
						continue l1;
					case 6:
						target[slot] = result;
						target = decoded;
						slot = 8;
						chunk = "";
						nextMode = 7;
						continue l1;
					case 7:
						target[slot] = result;
						target = decoded;
						slot = 9;
						chunk = "";
						nextMode = 8;
						continue l1;
					case 8:
						target[slot] = result;
						target = decoded;
						slot = 10;
						chunk = "";
						nextMode = 9;
						continue l1;
					case 9:
						target[slot] = result;
						target = decoded;
						slot = 11;
						chunk = "";
						nextMode = 10;
						continue l1;
					case 10:
						target[slot] = result;
						target = decoded;
						slot = 12;
						chunk = "";
						nextMode = 11;
						continue l1;
					case 11:
						target[slot] = result;
						// The table is published before setKey runs, and only this case leaves the
						// outer loop.
						lookupStrings = decoded;
						setKey(a.a);
						break l1;
					default:
						target[slot] = result;
						target = decoded;
						slot = 1;
						chunk = "";
						nextMode = 0;
						continue l1;
					}
				}

				pending = 0;
			}
		}
	}

	/**
	 * For decoding: all fields start null and are filled by decode.
	 */
	public DepoASNSilinecekKokSertifika() {
		this.init();
	}

	/**
	 * Stores the given references as they are, without null checks; a null element makes encode
	 * throw Asn1MissingRequiredException.
	 */
	public DepoASNSilinecekKokSertifika(Asn1OctetString kokSertifikaValue_,
			Asn1BigInteger kokSerialNumber_, Name kokIssuerName_,
			Name kokSubjectName_) {

		this.kokSertifikaValue = kokSertifikaValue_;
		this.kokSerialNumber = kokSerialNumber_;
		this.kokIssuerName = kokIssuerName_;
		this.kokSubjectName = kokSubjectName_;
	}

	/**
	 * Same as the constructor above, except that the raw bytes are wrapped in a new
	 * Asn1OctetString for element [0].
	 */
	public DepoASNSilinecekKokSertifika(byte[] kokSertifikaValue_,
			Asn1BigInteger kokSerialNumber_, Name kokIssuerName_,
			Name kokSubjectName_) {
		kokSertifikaValue = new Asn1OctetString(kokSertifikaValue_);
		kokSerialNumber = kokSerialNumber_;
		kokIssuerName = kokIssuerName_;
		kokSubjectName = kokSubjectName_;
	}

	public void init() {
		kokSertifikaValue = null;
		kokSerialNumber = null;
		kokIssuerName = null;
		kokSubjectName = null;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit,
			int implicitLength) throws Asn1Exception, IOException {
		boolean flag = KokSertifikaTipi.controlFlag;
		int seqLength;

		// With explicit tagging, the universal SEQUENCE tag must come first and its length bounds
		// the contents; otherwise the enclosing type has already read the tag and passes the
		// length in.
		if (explicit)
			try {
				seqLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception e) {
				throw e;
			}
		else {
			seqLength = implicitLength;
		}

		// Clears any values left from an earlier decode; if decoding fails partway, the elements
		// read before the error stay set.
		init();
		// The context limits element matching to seqLength bytes, so expired() later reports
		// whether the sequence has bytes left.
		Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buffer, seqLength);
		IntHolder holder = new IntHolder();

		try {
			// Element [0] must come first; if the next tag is anything else, decode fails with the
			// missing-required error for table entry 6.
			if (ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, holder, true)) {
				int startPos = buffer.getByteCount();
				kokSertifikaValue = new Asn1OctetString();
				kokSertifikaValue.decode(buffer, false, holder.value);
				int _dataLen = buffer.getByteCount() - startPos;
				try {
					// The bytes actually consumed must equal the declared length unless it is
					// indefinite; for example, a header declaring 20 bytes when the octet string
					// used 18 raises Asn1InvalidLengthException.
					if ((_dataLen != holder.value) && (holder.value != Asn1Type.INDEFINITE_LENGTH))
						throw new Asn1InvalidLengthException();
				} catch (Asn1Exception e) {
					throw e;
				}

				try {
					if (flag) {
						throw new Asn1MissingRequiredException(buffer,
								lookupStrings[6]);
					} else {
						// Element [1] follows directly; unlike the other three elements, it gets
						// no consumed-length check after decoding.
						if (ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 1,
								holder, true)) {
							kokSerialNumber = new Asn1BigInteger();
							kokSerialNumber.decode(buffer, false, holder.value);
						} else
							try {
								throw new Asn1MissingRequiredException(buffer,
										lookupStrings[8]);
							} catch (Asn1Exception e) {
								throw e;
							}

						try {
							if (flag) {
								throw new Asn1MissingRequiredException(buffer,
										lookupStrings[8]);
							} else {
								// Element [2] is constructed, so its contents are a Name decoded
								// with implicit tagging and the length from the context tag.
								if (ctxt.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS,
										2, holder, true)) {
									startPos = buffer.getByteCount();
									kokIssuerName = new Name();
									kokIssuerName.decode(buffer, false,
											holder.value);
									_dataLen = buffer.getByteCount()
											- startPos;
									try {
										if ((_dataLen != holder.value)
												&& (holder.value != Asn1Type.INDEFINITE_LENGTH))
											throw new Asn1InvalidLengthException();
									} catch (Asn1Exception e) {
										throw e;
									}

									try {
										if (flag) {
											throw new Asn1MissingRequiredException(
													buffer, lookupStrings[7]);
										} else {
											// Element [3] is the last required element and is
											// checked for length the same way as [2].
											if (ctxt.matchElemTag(
													Asn1Tag.CTXT, Asn1Tag.CONS,
													3, holder, true)) {
												startPos = buffer
														.getByteCount();
												kokSubjectName = new Name();
												kokSubjectName.decode(buffer,
														false, holder.value);
												_dataLen = buffer.getByteCount()
														- startPos;
												try {
													if ((_dataLen != holder.value)
															&& (holder.value != Asn1Type.INDEFINITE_LENGTH))
														throw new Asn1InvalidLengthException();
												} catch (Asn1Exception e) {
													throw e;
												}

												try {
													if (flag) {
														throw new Asn1MissingRequiredException(
																buffer,
																lookupStrings[5]);
													} else if (!ctxt.expired()) {
														Asn1Tag tag = buffer
																.peekTag();

														// A known element after the last one is out of order
														try {
															if (tag.equals(
																	Asn1Tag.CTXT,
																	Asn1Tag.PRIM,
																	0)
																	|| tag.equals(
																			Asn1Tag.CTXT,
																			Asn1Tag.PRIM,
																			1)
																	|| tag.equals(
																			Asn1Tag.CTXT,
																			Asn1Tag.CONS,
																			2)
																	|| tag.equals(
																			Asn1Tag.CTXT,
																			Asn1Tag.CONS,
																			3)) {
																try {
																	throw new Asn1SeqOrderException();
																} catch (Asn1Exception e) {
																	throw e;
																}
															}
														} catch (Asn1Exception e) {
															throw e;
														}
													}
												} catch (Asn1Exception e) {
													throw e;
												}
											} else
												try {
													throw new Asn1MissingRequiredException(
															buffer,
															lookupStrings[5]);
												} catch (Asn1Exception e) {
													throw e;
												}
										}
									} catch (Asn1Exception e) {
										throw e;
									}
								} else
									try {
										throw new Asn1MissingRequiredException(
												buffer, lookupStrings[7]);
									} catch (Asn1Exception e) {
										throw e;
									}
							}
						} catch (Asn1Exception e) {
							throw e;
						}
					}
				} catch (Asn1Exception e) {
					throw e;
				}
			} else
				try {
					throw new Asn1MissingRequiredException(buffer,
							lookupStrings[6]);
				} catch (Asn1Exception e) {
					throw e;
				}
		} catch (Asn1Exception e) {
			throw e;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		boolean flag = KokSertifikaTipi.controlFlag;
		// Sums the bytes written for each element, counting contents plus its tag and length
		// header.
		int seqSize = 0;

		// Elements are written in reverse order
		try {
			// The nesting checks [3], [2], [1] and [0] in that order; the first null one throws
			// with its own table entry, after the elements before it have already been written to
			// the buffer.
			if (kokSubjectName != null) {
				int vlen = kokSubjectName.encode(buffer, false);
				// For example, a 30-byte Name gets a 1-byte tag and 1-byte length, adding 32; with
				// contents of 100, 3, 30 and 30 bytes for [0] to [3], seqSize becomes 102 + 5 + 32
				// + 32 = 171.
				seqSize += vlen
						+ buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 3,
								vlen);
				try {
					if (flag) {
						throw new Asn1MissingRequiredException(
								lookupStrings[12]);
					} else if (kokIssuerName != null) {
						vlen = kokIssuerName.encode(buffer, false);
						seqSize += vlen
								+ buffer.encodeTagAndLength(Asn1Tag.CTXT,
										Asn1Tag.CONS, 2, vlen);
						try {
							if (flag) {
								throw new Asn1MissingRequiredException(
										lookupStrings[10]);
							} else if (kokSerialNumber != null) {
								vlen = kokSerialNumber.encode(buffer, false);
								seqSize += vlen
										+ buffer.encodeTagAndLength(
												Asn1Tag.CTXT, Asn1Tag.PRIM, 1,
												vlen);
								try {
									if (flag) {
										throw new Asn1MissingRequiredException(
												lookupStrings[9]);
									} else if (kokSertifikaValue != null) {
										vlen = kokSertifikaValue.encode(buffer,
												false);
										seqSize += vlen
												+ buffer.encodeTagAndLength(
														Asn1Tag.CTXT,
														Asn1Tag.PRIM, 0, vlen);
										if (flag) {
											throw new Asn1MissingRequiredException(
													lookupStrings[11]);
										}
									} else {
										try {
											throw new Asn1MissingRequiredException(
													lookupStrings[11]);
										} catch (Asn1Exception ex) {
											throw ex;
										}
									}
								} catch (Asn1Exception ex) {
									throw ex;
								}
							} else {
								try {
									throw new Asn1MissingRequiredException(
											lookupStrings[9]);
								} catch (Asn1Exception ex) {
									throw ex;
								}
							}
						} catch (Asn1Exception ex) {
							throw ex;
						}
					} else {
						try {
							throw new Asn1MissingRequiredException(
									lookupStrings[10]);
						} catch (Asn1Exception ex) {
							throw ex;
						}
					}
				} catch (Asn1Exception ex) {
					throw ex;
				}
			} else {
				try {
					throw new Asn1MissingRequiredException(lookupStrings[12]);
				} catch (Asn1Exception ex) {
					throw ex;
				}
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		// For explicit encoding, a SEQUENCE header is added around the contents; continuing the
		// example, a length of 171 is at least 128, so it needs two bytes, and the header adds 3
		// for a total of 174.
		if (explicit) {
			seqSize += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, seqSize);
		}

		// The total bytes written, header included when explicit.
		return seqSize;
	}

	@Override
	public void print(PrintStream _out, String _varName, int _level) {
		try {
			indent(_out, _level);
			// The header line comes first; the fields then follow one indent level deeper, in tag
			// order [0], [1], [2], [3], and null fields are skipped.
			_out.println(_varName + lookupStrings[0]);
			if (kokSertifikaValue != null) {
				kokSertifikaValue.print(_out, lookupStrings[3], _level + 1);
			}
		} catch (Asn1InvalidLengthException e) {
			throw e;
		}

		try {
			if (kokSerialNumber != null) {
				kokSerialNumber.print(_out, lookupStrings[2], _level + 1);
			}
		} catch (Asn1InvalidLengthException e) {
			throw e;
		}

		try {
			if (kokIssuerName != null) {
				kokIssuerName.print(_out, lookupStrings[4], _level + 1);
			}
		} catch (Asn1InvalidLengthException e) {
			throw e;
		}

		try {
			if (kokSubjectName != null) {
				kokSubjectName.print(_out, lookupStrings[1], _level + 1);
			}
		} catch (Asn1InvalidLengthException e) {
			throw e;
		}

		// Closes the block with an empty line at the caller's indent level.
		indent(_out, _level);
		_out.println("");
	}
}
