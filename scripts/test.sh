#!/usr/bin/env bash
# Inicia o que os testes pedem (PostgreSQL, MariaDB), compila a biblioteca e executa todos os testes.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/start-databases.sh
mvn -B -f 001_br/pom.xml test
