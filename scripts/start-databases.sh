#!/usr/bin/env bash
# Instala (se faltar) e inicia o PostgreSQL e o MariaDB usados pelos testes de banco,
# ouvindo apenas em 127.0.0.1. Rodar como root; pode ser rodado de novo (idempotente).
# Os valores padrão batem com ZPostgresqlDBTests e ZMysqlDBTests; mudam pelas variáveis abaixo.
set -euo pipefail

PG_PORT="${PG_PORT:-5432}"
PG_USER="${PG_USER:-postgres}"
PG_PASSWORD="${PG_PASSWORD:-postgres}"
MYSQL_PORT="${MYSQL_PORT:-3306}"
MYSQL_DB="${MYSQL_DB:-teste}"; MYSQL_DB="${MYSQL_DB,,}" # ZDBMysql usa o nome em minúsculas
MYSQL_USER="${MYSQL_USER:-zwork2}"
MYSQL_PASSWORD="${MYSQL_PASSWORD:-zwork2}"

[ "$(id -u)" = 0 ] || { echo "start-databases.sh: rode como root" >&2; exit 1; }
export DEBIAN_FRONTEND=noninteractive
cd /
updated=
install_pkg() { # pacote comando-que-prova-a-instalação
    command -v "$2" >/dev/null && return 0
    [ -n "$updated" ] || { apt-get update -qq; updated=1; }
    apt-get install -y -qq "$1" >/dev/null
}
wait_for() { # descrição comando...
    local desc=$1; shift
    for _ in $(seq 60); do "$@" >/dev/null 2>&1 && return 0; sleep 1; done
    echo "start-databases.sh: $desc não respondeu" >&2; exit 1
}
sql_str() { printf "%s" "${1//\'/\'\'}"; }

# ---------------- PostgreSQL ----------------
install_pkg postgresql pg_ctlcluster
PG_VERSION=$(ls /usr/lib/postgresql | sort -V | tail -n 1)
pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" {f = 1} END {exit !f}' \
    || pg_createcluster "$PG_VERSION" main >/dev/null
conf="/etc/postgresql/$PG_VERSION/main/conf.d/zwork2.conf"
want="listen_addresses = '127.0.0.1'
port = $PG_PORT"
if [ "$(cat "$conf" 2>/dev/null)" != "$want" ]; then
    printf '%s\n' "$want" > "$conf"
    pg_ctlcluster "$PG_VERSION" main stop >/dev/null 2>&1 || true
fi
pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" && $4 == "online" {f = 1} END {exit !f}' \
    || pg_ctlcluster "$PG_VERSION" main start
wait_for PostgreSQL pg_isready -q -h 127.0.0.1 -p "$PG_PORT"
runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -p "$PG_PORT" -d postgres <<SQL
SELECT format('CREATE ROLE %I', '$(sql_str "$PG_USER")')
WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = '$(sql_str "$PG_USER")') \gexec
ALTER ROLE "$PG_USER" LOGIN CREATEDB PASSWORD '$(sql_str "$PG_PASSWORD")';
SELECT format('CREATE DATABASE %I OWNER %I', '$(sql_str "$PG_USER")', '$(sql_str "$PG_USER")')
WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = '$(sql_str "$PG_USER")') \gexec
SQL

# ---------------- MariaDB ----------------
install_pkg mariadb-server mariadbd-safe
cat > /etc/mysql/mariadb.conf.d/99-zwork2.cnf <<CNF
[mysqld]
bind-address = 127.0.0.1
port = $MYSQL_PORT
CNF
if ! mariadb-admin ping >/dev/null 2>&1; then
    [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
    install -d -o mysql -g mysql /run/mysqld
    setsid nohup mariadbd-safe >/var/log/zwork2-mariadb.log 2>&1 </dev/null &
fi
wait_for MariaDB mariadb-admin ping
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$MYSQL_DB\`;
CREATE USER IF NOT EXISTS '$(sql_str "$MYSQL_USER")'@'%' IDENTIFIED BY '$(sql_str "$MYSQL_PASSWORD")';
ALTER USER '$(sql_str "$MYSQL_USER")'@'%' IDENTIFIED BY '$(sql_str "$MYSQL_PASSWORD")';
GRANT ALL PRIVILEGES ON \`$MYSQL_DB\`.* TO '$(sql_str "$MYSQL_USER")'@'%';
SQL
wait_for "MariaDB em 127.0.0.1:$MYSQL_PORT" mariadb -h 127.0.0.1 -P "$MYSQL_PORT" -u "$MYSQL_USER" -p"$MYSQL_PASSWORD" -e "SELECT 1" "$MYSQL_DB"
echo "PostgreSQL $PG_VERSION em 127.0.0.1:$PG_PORT (usuário $PG_USER); MariaDB em 127.0.0.1:$MYSQL_PORT (banco $MYSQL_DB, usuário $MYSQL_USER)."
