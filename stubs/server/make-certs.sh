#!/bin/bash
# Stand-in for the app's servers: makes what the stand-in server and the test JVM need.
#   bash stubs/server/make-certs.sh <outdir> [<loopback address>, default 127.0.0.1]
# writes into <outdir>:
#   server.p12      PKCS12 key store of the server (one self-signed certificate, SAN = every host name)
#   truststore.p12  PKCS12 trust store holding that certificate (for -Djavax.net.ssl.trustStore)
#   server.pem      that certificate in PEM (e.g. curl --cacert)
#   hosts           "<address> localhost <names>" (for -Djdk.net.hosts.file)
# Host names come from hostnames.txt beside this script. Nothing is redone when they are unchanged.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:?usage: make-certs.sh <outdir> [address]}"
addr="${2:-127.0.0.1}"
pass="stubpass"
mkdir -p "$out"
names="$addr $(grep -vE '^\s*(#|$)' "$here/hostnames.txt" | tr -d ' \r')"

stamp="$out/hostnames.stamp"
if [ -f "$out/server.p12" ] && [ -f "$out/truststore.p12" ] && [ -f "$out/hosts" ] \
   && [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$names" ]; then
  exit 0
fi
rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.pem" "$out/hosts" "$stamp"

san="dns:localhost,ip:$addr"
for n in ${names#"$addr "}; do san="$san,dns:$n"; done

keytool -genkeypair -noprompt -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.tripapp.example, O=Stand-in server" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$out/server.p12" -storepass "$pass" -keypass "$pass" >/dev/null 2>&1
keytool -exportcert -noprompt -alias stubserver -keystore "$out/server.p12" -storetype PKCS12 \
  -storepass "$pass" -rfc -file "$out/server.pem" >/dev/null 2>&1
keytool -importcert -noprompt -alias stubserver -file "$out/server.pem" \
  -storetype PKCS12 -keystore "$out/truststore.p12" -storepass "$pass" >/dev/null 2>&1

echo "$addr localhost $(echo ${names#"$addr "})" > "$out/hosts"
echo "$names" > "$stamp"
echo "stand-in server: certificates and hosts file written to $out"
