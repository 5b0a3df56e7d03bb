// Stand-in for the OIDC provider (a sign-in service, which is not rebuilt): prints a signed RS256 bearer token for
// a user name, valid for the given seconds (default 3600). It signs with privateKey.pem beside it; the service checks
// the token with the matching public key in quarkus.oidc.public-key.
// Run: java -cp 'target/lib/*' stubs/oidc/TokenIssuer.java alice [seconds]
import java.nio.file.Files;
import java.nio.file.Path;

import io.smallrye.jwt.build.Jwt;
import io.smallrye.jwt.util.KeyUtils;

public class TokenIssuer {

    public static void main(String[] args) throws Exception {
        String key = Files.readString(Path.of("stubs/oidc/privateKey.pem"));
        long seconds = args.length > 1 ? Long.parseLong(args[1]) : 3600;
        System.out.println(Jwt.upn(args[0]).subject(args[0]).issuedAt(System.currentTimeMillis() / 1000 - 60)
                .expiresAt(System.currentTimeMillis() / 1000 + seconds).sign(KeyUtils.decodePrivateKey(key)));
    }
}
