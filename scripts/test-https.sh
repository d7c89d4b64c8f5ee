#!/usr/bin/env bash
# Part of the Maven build (generate-test-resources): makes what the tests need to reach the local
# stand-in HTTPS server (stubs/host) under the app's own host names, with no URL changed:
# - <dir>/server.p12: a key and self-signed certificate for functions.example and firmware.example;
# - <dir>/truststore.p12: the JDK's CA certificates plus that certificate (-Djavax.net.ssl.trustStore);
# - <dir>/hosts: both names mapped to one loopback address (-Djdk.net.hosts.file).
# The address is 127.x.y.z taken from this tree's path, so test runs of two trees at once do not
# both listen on the same address and port 443.
# Arguments: <output dir>
set -euo pipefail
dir=$1
pass=changeit
mkdir -p "$dir"
# keytool's chatter is shown only when it fails
quiet() { local out; out=$("$@" 2>&1) || { echo "$out" >&2; return 1; }; }

if [ ! -f "$dir/server.p12" ] || [ ! -f "$dir/truststore.p12" ]; then
  rm -f "$dir/server.p12" "$dir/truststore.p12" "$dir/server.crt"
  quiet keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=functions.example" -ext "SAN=dns:functions.example,dns:firmware.example" \
    -keystore "$dir/server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass"
  quiet keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass "$pass" -file "$dir/server.crt"
  cacerts=$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")/lib/security/cacerts
  if [ -f "$cacerts" ]; then
    keytool -importkeystore -noprompt -srckeystore "$cacerts" -srcstorepass changeit \
      -destkeystore "$dir/truststore.p12" -deststoretype PKCS12 -deststorepass "$pass" >/dev/null 2>&1 || true
  fi
  quiet keytool -importcert -noprompt -alias standin -file "$dir/server.crt" \
    -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass "$pass"
fi

n=$(printf %s "$(cd "$dir" && pwd)" | cksum | cut -d' ' -f1)
addr=127.$((n % 200 + 20)).$((n / 200 % 250 + 1)).$((n / 50000 % 250 + 1))
# The JVM then resolves names from this file alone, so localhost and this machine's name stay in it.
host=$(cat /proc/sys/kernel/hostname 2>/dev/null || hostname)
cat > "$dir/hosts" <<EOF
127.0.0.1 localhost $host
$addr functions.example firmware.example
EOF
