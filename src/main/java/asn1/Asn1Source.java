/*
 * Supplies the raw stream and a parser for one ASN.1 value from one of two sources chosen by kind.
 * Kind 0 reads a FaceCheckService through a new AccountViewModel stream, and any other kind uses a
 * DefiniteLengthStream held in source. getParser delegates to the same parser construction as
 * loadParser but wraps its IOException in BouncyCastle's unchecked ASN1ParsingException.
 */
package asn1;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1ParsingException;

import app.keys2.ParcelHelpers;
import parsers.FaceCheckService;

public final class Asn1Source implements CardValue {

    public final int kind;
    /**
     * Not final: the no-argument constructor leaves it null. It must be set to a
     * DefiniteLengthStream before use, or getInputStream returns null and loadParser throws
     * NullPointerException.
     */
    public Object source;

    public Asn1Source() {
        this.kind = 1;
    }

    public Asn1Source(FaceCheckService service) {
        this.kind = 0;
        this.source = service;
    }

    /**
     * Wraps the service in a new AccountViewModel, reads every byte into an array, and builds the
     * constructed parser from those bytes with a null second argument.
     */
    public static ConstructedOctets createParser(FaceCheckService service) throws IOException {
        return new ConstructedOctets(ParcelHelpers.readAllBytes(new AccountViewModel(service)), null);
    }

    @Override
    public final InputStream getInputStream() {
        switch (this.kind) {
            case 0:
                // Returns a new AccountViewModel on every call rather than a stored stream.
                return new AccountViewModel((FaceCheckService) this.source);
            default:
                return (DefiniteLengthStream) this.source;
        }
    }

    @Override
    public final CallEventBase getParser() {
        switch (this.kind) {
            case 0:
                try {
                    return createParser((FaceCheckService) this.source);
                } catch (IOException e) {
                    // The message names the byte-array conversion, and the IOException is kept as
                    // the cause.
                    throw new ASN1ParsingException("IOException converting stream to byte array: " + e.getMessage(), e);
                }
            default:
                try {
                    // The default branch reuses loadParser, which for this kind builds
                    // DefiniteOctets from the stored stream's content.
                    return loadParser();
                } catch (IOException e2) {
                    throw new ASN1ParsingException("IOException converting stream to byte array: " + e2.getMessage(), e2);
                }
        }
    }

    @Override
    public final CallEventBase loadParser() throws IOException {
        switch (this.kind) {
            case 0:
                return createParser((FaceCheckService) this.source);
            default:
                return new DefiniteOctets(((DefiniteLengthStream) this.source).getContent());
        }
    }
}
